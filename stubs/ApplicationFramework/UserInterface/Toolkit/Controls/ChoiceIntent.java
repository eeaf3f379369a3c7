// Stand-in for the toolkit's ChoiceIntent: a request to choose an option of a choice control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** The control's key ({@code target}) and the selection asked for. */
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

    /** The key of the control asked to choose. */
    @SuppressWarnings("unchecked")
    public <K> K getTargetKey() {
        return (K) target;
    }

    /** The key of the option asked for. */
    public <K> K key() {
        return selection.key();
    }
}
