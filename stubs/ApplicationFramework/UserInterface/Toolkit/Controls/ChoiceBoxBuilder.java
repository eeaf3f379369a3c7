// Stand-in for the toolkit's ChoiceBoxBuilder: sets a ChoiceBox's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ChoiceBoxBuilder extends ChoicePopup.Settings {
    ChoiceBoxBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public ChoiceBoxBuilder select(Object key) {
        selected = key;
        return this;
    }

    /** The option selected when the control is built. */
    public ChoiceBoxBuilder selected(Object key) {
        selected = key;
        return this;
    }

    /** Adds a listener told the new selection each time the user chooses. */
    public ChoiceBoxBuilder listener(Consumer<ChoiceSelection> listener) {
        Objects.requireNonNull(listener, "listener");
        listeners.add(event -> listener.accept(event.selection()));
        return this;
    }

    /** Hands {@code handler} an intent from the box each time the user chooses. */
    public ChoiceBoxBuilder onChange(IntentHandler handler) {
        Objects.requireNonNull(handler, "handler");
        listeners.add(event -> handler.handle(new Intent(event.getSource())));
        return this;
    }

    private Visibility visibility;

    /** Whether the control starts shown. */
    public ChoiceBoxBuilder visibility(Visibility visibility) {
        this.visibility = visibility;
        return this;
    }

    public ChoiceBox build() {
        ChoiceBox box = new ChoiceBox(this);
        if (visibility != null) {
            box.setVisibility(visibility);
        }
        return box;
    }
}
