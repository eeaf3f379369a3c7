// Stand-in for the toolkit's DropDownSelectorBuilder: sets a DropDownSelector's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class DropDownSelectorBuilder extends ChoicePopup.Settings {
    DropDownSelectorBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public DropDownSelectorBuilder selected(Object key) {
        selected = key;
        return this;
    }

    /** Hands {@code listener} a request for the chosen option each time the user chooses. */
    public DropDownSelectorBuilder listener(Consumer<DropDownIntent> listener) {
        Objects.requireNonNull(listener, "listener");
        listeners.add(event -> listener.accept(new DropDownIntent(event.getSource(), event.<Object>getKey())));
        return this;
    }

    public DropDownSelector build() {
        return new DropDownSelector(this);
    }
}
