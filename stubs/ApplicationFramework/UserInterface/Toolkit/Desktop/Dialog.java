// Stand-in for the desktop toolkit's Dialog: a message dialog's id, text and severity, for a host to show
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.function.Consumer;

public record Dialog(String id, String message, DialogSeverity severity) {
    public static DialogBuilder builder(String id, String message) {
        return new DialogBuilder(id, message);
    }

    /** Shows the message over the window; {@code closed} runs once it is dismissed. */
    public boolean show(DesktopWindow owner, Runnable closed) {
        MessageIcon icon = switch (severity) {
            case ERROR -> MessageIcon.ERROR;
            case WARNING -> MessageIcon.WARNING;
            case INFORMATION -> MessageIcon.INFORMATION;
        };
        MessageBox<Object> box = MessageBox.builder(id, "", message).icon(icon, "").build();
        Consumer<Object> done = answer -> closed.run();
        return box.show(owner, done);
    }
}
