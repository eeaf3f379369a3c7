// Stand-in for the application framework's DialogService: the application's short way to tell the user something
package ApplicationFramework.UserInterface.dialogs;

import ApplicationFramework.UserInterface.Messages.MessageService;

import java.util.Objects;

public class DialogService {
    private final MessageService messages;

    public DialogService(MessageService messages) {
        this.messages = Objects.requireNonNull(messages, "messages");
    }

    public void info(String message) {
        messages.showMessage(message);
    }

    public void warning(String message) {
        messages.showWarning(message);
    }

    public void error(String message) {
        messages.showError(message);
    }

    public void error(String message, String title) {
        messages.showError(message, title);
    }
}
