// Stand-in for the application framework's CommandTracker: follows one command's state while it is queued and run
package ApplicationFramework.UserInterface.Commands;

public interface CommandTracker {
    boolean isAvailable();

    boolean isDone();

    boolean isWaiting();

    void onEnabledChange(boolean enabled);

    void onStateUpdate(boolean visible);

    String getLabel();

    /** @return whether this caller may run the command */
    boolean tryClaim();

    void execute();

    void enqueue();

    void scheduleCompletion(boolean dialogDismissedWithCommit);
}
