// Stand-in for the desktop toolkit's DialogLayout: a dialog's parts: its controls, its body, the OK and Cancel commands and its own command row
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

import java.util.List;

public class DialogLayout {
    private final List<Control> controls;
    private final Control body;
    private final Command okButton;
    private final Command cancelButton;
    private final List<Command> commands;

    public DialogLayout(List<? extends Control> controls, Control body, Command okButton, Command cancelButton,
            List<? extends Command> commands) {
        this.controls = controls == null ? List.of() : List.copyOf(controls);
        this.body = body;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.commands = commands == null ? List.of() : List.copyOf(commands);
    }

    /** The controls above the body (e.g. filters). */
    public List<Control> getControls() {
        return controls;
    }

    /** The dialog's body, or null when it has none of its own. */
    public Control getBody() {
        return body;
    }

    public Command getOkButton() {
        return okButton;
    }

    public Command getCancelButton() {
        return cancelButton;
    }

    /** The dialog's own commands, shown in a row beside OK and Cancel. */
    public List<Command> getCommands() {
        return commands;
    }
}
