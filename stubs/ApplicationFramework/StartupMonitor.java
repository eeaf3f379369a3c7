// Stand-in for the application framework's StartupMonitor: what the start tells the user on its way
package ApplicationFramework;

public interface StartupMonitor {
    void showNotice(String text);

    void showWarning(String text);

    /** Ends the process with the code, when the start cannot go on. */
    void exitApplication(int code);
}
