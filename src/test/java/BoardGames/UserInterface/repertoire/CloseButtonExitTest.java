/*
 * Checks that an agreed close request followed by the main window closing counts as a normal exit.
 * The request's decision must complete true, and the log must not record an exit "without a close
 * request". `HELD` is a task scope that drops every posted or executed task, so nothing the exit
 * schedules ever runs inside the test.
 */
package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseRequest;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;

import CommonLibrary.logging.Logger;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window's close button ends the program as File > Exit does, not as a crash. */
class CloseButtonExitTest {

    @TempDir
    Path home;

    /** Holds every task: the exit's own shutdown question stays open, so the test's process is not ended. */
    private static final TaskScope HELD = new TaskScope() {
        // Not on the event thread, and `post` and `execute` discard their tasks, so any work
        // handed to this scope is never run.
        @Override public boolean isEventThread() { return false; }
        @Override public void post(Runnable task) { }
        @Override public void execute(Runnable task) { }
        @Override public void close() { }
        @Override public void reportFailure(Throwable failure) { }
    };

    @Test
    void anAgreedCloseRequestSchedulesTheExitSoTheClosedWindowIsNoCrash() throws Exception {
        // The application gets `HELD` as its task scope, so the shell built from it schedules into
        // a scope that never runs anything.
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess,
                new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1), HELD);
        Path log = home.resolve("window.log");
        // The deferred-actions log goes to a file in the temporary home so its text can be read
        // back.
        application.deferredActions = new Logger(log);
        BoardShell shell = new BoardShell(application, BoardGames.UserInterface.Components.SystemInformationSampler.createSchedule(),
                BoardShell.defaultOperations());
        CloseRequest request = new CloseRequest();

        // Order matters: the shutdown result agrees to the request before the window-closed event,
        // as a close button followed by the exit would deliver them.
        shell.lifecycle.onShutdownResult(request, Boolean.TRUE, null);
        shell.lifecycle.onMainWindowClosed();

        assertTrue(request.decision().toCompletableFuture().join());
        // The log file may never be created if nothing was logged; checking `Files.exists` first
        // avoids `readString` throwing `NoSuchFileException`.
        assertFalse(Files.exists(log) && Files.readString(log).contains("without a close request"));
    }
}
