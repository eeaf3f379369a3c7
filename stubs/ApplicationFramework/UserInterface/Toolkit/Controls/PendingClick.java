// Stand-in for the toolkit's PendingClick: a press on a control that waits for its release, completed with what the activation did
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import java.util.Objects;

/** Completing the click ends the control's pressed look (it is painted again) and hands the activation's result back. */
public final class PendingClick {
    private final Control control;

    PendingClick(Control control) {
        this.control = Objects.requireNonNull(control, "control");
    }

    public UpdateResult accept(UpdateResult activation) {
        Objects.requireNonNull(activation, "activation");
        control.invalidate();
        return activation;
    }
}
