// Stand-in for the toolkit's ChoiceFieldBuilder: sets a ChoiceField's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ChoiceFieldBuilder extends ChoicePopup.Settings {
    ChoiceFieldBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public ChoiceFieldBuilder select(Object key) {
        selected = key;
        return this;
    }

    public ChoiceFieldBuilder onSelectionChanged(Consumer<ChoiceEvent> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
        return this;
    }

    public ChoiceFieldBuilder onSelect(ChoiceListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener")::choiceMade);
        return this;
    }

    public ChoiceField build() {
        return new ChoiceField(this);
    }
}
