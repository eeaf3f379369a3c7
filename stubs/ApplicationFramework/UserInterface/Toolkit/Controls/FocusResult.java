// Stand-in for the toolkit's FocusResult: whether a control took the focus, and what taking it did
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.HandleResult;

/** {@code result} is null when the control did not take the focus. */
public record FocusResult(HandleResult result) {
    private static final FocusResult NONE = new FocusResult(null);

    public static FocusResult none() {
        return NONE;
    }

    public static FocusResult of(HandleResult result) {
        return new FocusResult(java.util.Objects.requireNonNull(result, "result"));
    }

    public boolean isHandled() {
        return result != null && result != HandleResult.IGNORED;
    }
}
