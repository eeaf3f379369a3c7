// Stand-in for the toolkit's DropdownBuilder: sets a Dropdown's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class DropdownBuilder extends ChoicePopup.Settings {
    DropdownBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public DropdownBuilder select(Object key) {
        selected = key;
        return this;
    }

    /** Tells {@code listener} of every choice the user makes. */
    public DropdownBuilder listener(java.util.function.Consumer<ChoiceEvent> listener) {
        listeners.add(java.util.Objects.requireNonNull(listener, "listener"));
        return this;
    }

    public Dropdown build() {
        return new Dropdown(this);
    }
}
