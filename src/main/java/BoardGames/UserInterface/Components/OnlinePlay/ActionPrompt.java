package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Properties.Strings.LocalizedString;

import javax.swing.SwingUtilities;

/**
 * Runs a lobby action that puts an online table on the board. An action that replaces the open
 * file first asks whether to save the game; it runs only when the user goes ahead.
 */
final class ActionPrompt {

    private ActionPrompt() {
    }

    /** Runs the action, titled by the given text, on the event thread. */
    static void runTask(BoardGameApplication application, LocalizedString title, Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Asks to save the open game first, then runs the action unless the user cancelled. */
    static void runFileTask(BoardGameApplication application, LocalizedString title, Runnable action) {
        application.saveConfirmation.confirm(goAhead -> {
            if (goAhead) {
                SwingUtilities.invokeLater(action);
            }
        });
    }
}
