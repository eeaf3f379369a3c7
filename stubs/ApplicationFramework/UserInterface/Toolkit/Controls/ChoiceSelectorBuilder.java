// Stand-in for the toolkit's ChoiceSelectorBuilder: sets a ChoiceSelector's key, label, options, selection and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class ChoiceSelectorBuilder extends ChoicePopup.Settings {
    ChoiceSelectorBuilder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        super(key, name, popup, options);
    }

    /** The option selected when the control is built. */
    public ChoiceSelectorBuilder setSelected(Object key) {
        selected = key;
        return this;
    }

    /** Told the key of each option the user chooses. */
    public ChoiceSelectorBuilder addListener(java.util.function.Consumer<
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey> listener) {
        java.util.Objects.requireNonNull(listener, "listener");
        listeners.add(event -> {
            Object chosen = event.getKey();
            listener.accept(chosen == null ? null : StandInKeys.semanticKey(chosen));
        });
        return this;
    }

    public ChoiceSelector build() {
        return new ChoiceSelector(this);
    }
}
