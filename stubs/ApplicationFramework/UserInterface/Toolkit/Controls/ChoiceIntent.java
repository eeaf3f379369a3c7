// Stand-in for the toolkit's ChoiceIntent: a request to choose an option of a choice control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** The key of the option asked for ({@code target}) and the control's selection when it was asked. */
public final class ChoiceIntent {
    private final Object target;
    private final ChoiceSelection selection;

    public ChoiceIntent(Object target, ChoiceSelection selection) {
        this.target = target;
        this.selection = Objects.requireNonNull(selection, "selection");
    }

    public ChoiceSelection getSelection() {
        return selection;
    }

    /** The key of the option asked for. */
    @SuppressWarnings("unchecked")
    public <K> K getTargetKey() {
        return (K) target;
    }

    /** The key of the option asked for, as {@link #getTargetKey()}. */
    public <K> K key() {
        return getTargetKey();
    }
}
