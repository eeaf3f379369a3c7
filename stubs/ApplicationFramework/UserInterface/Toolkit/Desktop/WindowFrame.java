// Stand-in for the desktop toolkit's WindowFrame: what a dialog window is built of besides its content: controls, action bar, styles, operations
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle;

import java.util.List;

/**
 * The frame of a dialog window: the controls around its content, the bar of its actions, the
 * styles of its normal and altered (changed, unsaved) state, and the operations it offers.
 */
public record WindowFrame(List<?> controls, ActionBar actions, ControlStyle normalStyle, ControlStyle alteredStyle,
        List<?> operations) {
    public WindowFrame {
        controls = controls == null ? List.of() : List.copyOf(controls);
        operations = operations == null ? List.of() : List.copyOf(operations);
    }

    /** A frame with no controls, no action bar and the default styles. */
    public static WindowFrame empty() {
        return new WindowFrame(List.of(), null, null, null, List.of());
    }
}
