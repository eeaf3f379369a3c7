package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

/**
 * Finishes a move gesture that had both a source and a target square, on the event queue, against
 * the position that was set meanwhile.
 */
final class table implements Runnable {

    private final BoardGamePanel panel;
    private final Position position;
    private final int source;
    private final int target;

    table(final BoardGamePanel panel, final Position position, final int source, final int target) {
        this.panel = Objects.requireNonNull(panel, "panel");
        this.position = position;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        panel.selectMovesBetween(position, source, target);
    }
}
