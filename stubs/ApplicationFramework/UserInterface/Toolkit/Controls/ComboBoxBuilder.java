// Stand-in for the toolkit's ComboBoxBuilder: sets a ComboBox's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ComboBoxBuilder extends ChoicePopup.Settings {
    ComboBoxBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public ComboBoxBuilder select(Object key) {
        selected = key;
        return this;
    }

    /**
     * Tells {@code listener} of each choice the user makes, as a change of the selected row from
     * the previous index to the new one.
     */
    public ComboBoxBuilder setSelectionListener(Consumer<SelectionChange> listener) {
        Objects.requireNonNull(listener, "listener");
        long[] previous = {-1};
        listeners.add(event -> {
            ChoicePopup box = (ChoicePopup) event.getSource();
            long now = box.getSelectedIndex();
            long before = previous[0] >= 0 ? previous[0] : indexOf(selected);
            previous[0] = now;
            listener.accept(new SelectionChange(before, now, now, 0, false, false, false));
        });
        return this;
    }

    private long indexOf(Object key) {
        for (int i = 0; i < options.size(); i++) {
            if (java.util.Objects.equals(options.get(i).<Object>key(), key)) {
                return i;
            }
        }
        return -1;
    }

    public ComboBox build() {
        return new ComboBox(this);
    }
}
