// Stand-in for the toolkit's Chrome: whether a control's frame and background are drawn, and in what severity
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record Chrome(boolean visible, Severity severity) {
    /** A drawn frame with no severity colouring. */
    public static final Chrome PLAIN = new Chrome(true, Severity.NONE);

    public Chrome {
        Objects.requireNonNull(severity, "severity");
    }
}
