// Stand-in for the desktop toolkit's MessageDialog: a message with paragraphs and buttons, each running an action or standing for a value
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.function.Consumer;

public final class MessageDialog {
    private final MessageBox<Object> box;

    MessageDialog(MessageBox<Object> box) {
        this.box = box;
    }

    /** @param key the dialog's key; its image key when it shows one */
    public static MessageDialogBuilder builder(String key, String headline) {
        return new MessageDialogBuilder(key, headline, "");
    }

    public static MessageDialogBuilder builder(String key, String title, String message) {
        return new MessageDialogBuilder(key, title, message);
    }

    /**
     * Shows the dialog over the desktop's window. A button that runs an action runs it; a button
     * that stands for a value hands it to {@code answer}.
     *
     * @return whether the dialog is shown
     */
    @SuppressWarnings("unchecked")
    public <V> boolean show(Desktop desktop, Consumer<? super V> answer) {
        return box.show(desktop == null ? null : desktop.desktopWindow(), value -> {
            if (value instanceof Runnable action) {
                action.run();
            } else if (answer != null) {
                answer.accept((V) value);
            }
        });
    }

    /** Shows the dialog with no owner window; the buttons run their actions. */
    public boolean show() {
        return show(null, null);
    }
}
