// Stand-in for the toolkit's InputResult: whether a control took an input event, and what taking it did
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

/** {@code result} is null when the control ignored the event. */
public record InputResult(UpdateResult result) {
    private static final InputResult IGNORED = new InputResult(null);

    public static InputResult ignored() {
        return IGNORED;
    }

    public static InputResult of(UpdateResult result) {
        return new InputResult(java.util.Objects.requireNonNull(result, "result"));
    }

    public boolean isHandled() {
        return result != null;
    }
}
