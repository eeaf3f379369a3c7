// Stand-in for the desktop toolkit's ChoiceDialog: a question with one button an answer, shown as a Swing option pane
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.function.Consumer;

public final class ChoiceDialog {
    private final MessageBox<Integer> box;

    ChoiceDialog(MessageBox<Integer> box) {
        this.box = box;
    }

    public static ChoiceDialogBuilder builder(Object key, String title, String message) {
        return new ChoiceDialogBuilder(key, title, message);
    }

    /**
     * Shows the question over the host's window; the chosen option's value goes to {@code onChoice}.
     *
     * @return whether the question is shown
     */
    public boolean show(HostWindow host, Consumer<Integer> onChoice) {
        return box.show(host == null ? null : host.desktopWindow(), onChoice);
    }
}
