// Stand-in for the application framework's DialogService: the dialogs the framework asks the program for
package ApplicationFramework;

public interface DialogService extends StartupMonitor {
    void showTitledMessage(String title, String text);

    /** Opens a link or file the user is to look at. */
    void openTarget(String title, String target);

    /** @return {@code true} only when the first answer is chosen */
    boolean askChoice(String title, String text, String first, String second);
}
