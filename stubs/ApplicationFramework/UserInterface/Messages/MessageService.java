// Stand-in for the application framework's MessageService: shows messages, warnings and errors to the user
package ApplicationFramework.UserInterface.Messages;

public interface MessageService {
    void showMessage(String message);

    void showMessage(String message, String title);

    void showWarning(String message);

    void showError(String message);

    void showError(String message, String title);
}
