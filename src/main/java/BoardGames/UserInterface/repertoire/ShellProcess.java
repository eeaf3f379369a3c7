package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The process the main window lives in: runs the terminal sequence on its own thread (it waits for
 * the user), runs work later on the event thread, and ends the process with a status.
 */
final class ShellProcess {

    /** The name of the thread that ends the process in order. */
    static final String LIFETIME_THREAD_NAME = "board-games-lifetime-terminator";

    private final BoardShell host;

    ShellProcess(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    /** Runs the task on a thread of its own, which keeps the process alive until it ends. */
    void schedule(final Runnable task) {
        final Thread thread = new Thread(Objects.requireNonNull(task, "task"), LIFETIME_THREAD_NAME);
        thread.setDaemon(false);
        thread.start();
    }

    /** Runs the action later on the application's event thread. */
    void runLater(final Runnable action) {
        host.application.scheduler().post(Objects.requireNonNull(action, "action"));
    }

    /** Shows the notice in a one-button failure window, without waiting for its dismissal. */
    void show(final ApplicationFramework.UserInterface.windows.NoticeWindow notice) {
        BoardGames.UserInterface.FailureWindow.showNotice(notice.title(), notice.text());
    }

    /** Shows the startup notice in the failure window and waits until it is dismissed. */
    void showStartupNotice(final ApplicationFramework.UserInterface.errors.StartupError startup) {
        BoardGames.UserInterface.FailureWindow.show(Objects.requireNonNull(startup, "startup"));
    }

    /** Ends the process with the status. */
    void exit(final int status) {
        Runtime.getRuntime().exit(status);
    }
}
