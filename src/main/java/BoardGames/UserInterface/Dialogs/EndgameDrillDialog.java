package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The endgame drill window of an application: opened over the main window, it tells its callback
 * when it ends so that the drill command's menu entry is refreshed. Its content is the endgame
 * drill view (EndgameDrillDialog2 with an EndgameDrillTrainer), which does not build yet; until
 * it does, opening logs the request and runs the callback at once.
 */
public final class EndgameDrillDialog {
    private final BoardGameApplication application;

    private EndgameDrillDialog(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** The drill window of the application. */
    public static EndgameDrillDialog create(BoardGameApplication application) {
        return new EndgameDrillDialog(application);
    }

    /** Opens the drill over {@code owner}; {@code onClosed} runs when it ends. */
    public void open(DesktopWindow owner, Runnable onClosed) {
        Objects.requireNonNull(onClosed, "onClosed");
        application.log.warn("Endgame drill asked for; the endgame drill view is not in this build");
        onClosed.run();
    }
}
