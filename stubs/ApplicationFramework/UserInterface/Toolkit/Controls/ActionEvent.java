// Stand-in for the toolkit's ActionEvent: tells a handler that a control ran its action
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ActionEvent {
    private final Object source;

    public ActionEvent(Object source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    /** The control (or action) that ran. */
    public Object getSource() {
        return source;
    }

    public Object source() {
        return source;
    }
}
