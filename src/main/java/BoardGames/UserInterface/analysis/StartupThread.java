package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The part of the start that runs once the board shell is open, away from the event thread: it
 * finds a default engine when none is set and has it started, has the archive loaded, and queues
 * the startup windows, the short code check, the warning of a problem found on the way and the
 * first-run database question.
 */
public final class StartupThread extends Thread {
    static final String NAME = "board-games-startup";

    private final BoardGameApplication application;

    public StartupThread(final BoardGameApplication application) {
        super(NAME);
        this.application = Objects.requireNonNull(application, "application");
        setDaemon(true);
    }

    @Override
    public void run() {
        final long start = System.nanoTime();
        try {
            // A problem found while the engine is set up is held back, and warned of below.
            application.clearInitError();
            BoardGamesCore.Endgame.Database.ErrorCode initError;
            try {
                // Only a game the session's engine plays looks for an engine.
                if (application.session.enginePlays()) application.detectDefaultEngine();
            } finally {
                initError = application.takeInitError();
            }
            // An engine found only now (a first run) is started by the session on the event thread.
            if (!application.session.engineStatus().isReady()) {
                application.getScheduler().post(application.session::prepareEngine);
            }
            // The game's archive is loaded into the session; the searches wait for it.
            application.getScheduler().post(application.session::loadArchive);
            // Held until the main window is shown, which lets the openings through.
            application.queueSetupDelay();
            application.queueCodeCheck();
            // The startup warning, if any, comes first; the first-run database question follows
            // it and the opening of the main window.
            new DatabaseStartupTask(application.autoSave::exportEndgameThen, initError,
                    new StartupTask(new ApplicationStartupOperations(application))).run();
        } finally {
            application.logSince("startup thread", start);
        }
    }
}
