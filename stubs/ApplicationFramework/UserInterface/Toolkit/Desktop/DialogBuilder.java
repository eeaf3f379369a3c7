// Stand-in for the desktop toolkit's DialogBuilder: collects a dialog's severity
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public final class DialogBuilder {
    private final String id;
    private final String message;
    private DialogSeverity severity = DialogSeverity.INFORMATION;

    DialogBuilder(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public DialogBuilder severity(DialogSeverity severity) {
        this.severity = severity;
        return this;
    }

    public Dialog build() {
        return new Dialog(id, message, severity);
    }
}
