package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Announces a mode change: shows the mode's description as the application's message.
 */
final class StatusMessage implements Runnable {
    private final BoardGameApplication application;
    private final String text;

    StatusMessage(BoardGameApplication application, String text) {
        this.application = Objects.requireNonNull(application, "application");
        this.text = Objects.requireNonNull(text, "text");
    }

    @Override
    public void run() {
        // A mode without a description has nothing to announce.
        if (!text.isEmpty()) {
            application.showMessage(text);
        }
    }
}
