package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

/**
 * Sets a position on the board's game off the event thread, for a game that is being analysed:
 * the panel hands the position here instead of setting it directly.
 */
final class EngineDetectTask implements Runnable {

    private final BoardGamePanel panel;
    private final Position position;

    EngineDetectTask(final BoardGamePanel panel, final Position position) {
        this.panel = Objects.requireNonNull(panel, "panel");
        this.position = position;
    }

    @Override
    public void run() {
        panel.applyPosition(position, true);
    }
}
