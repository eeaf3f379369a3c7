package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * What the guess-the-move window shows after an action: its texts, which buttons are available,
 * the last action taken, and the moves to choose between when the player's input fitted several.
 *
 * @param sequence       the sequence number of the state; every later state has a higher one
 * @param header         the line naming the game's players
 * @param game           the game's title
 * @param score          the score so far
 * @param status         the status line; empty for none
 * @param statusStyle    how the status line is drawn: 1 emphasis, 2 highlight, otherwise accent
 * @param lastAction     the action that led to this state: 2 skip, 3 next, 4 choice, 5 cancel,
 *                       others as the trainer numbers them
 * @param skipEnabled    whether Skip is available
 * @param nextEnabled    whether Next is available
 * @param ambiguousMoves the moves to choose between after action 5; empty otherwise
 */
record TrainerState(long sequence, String header, String game, String score, String status,
        int statusStyle, int lastAction, boolean skipEnabled, boolean nextEnabled,
        List<AmbiguousMove> ambiguousMoves) {

    TrainerState {
        Objects.requireNonNull(header, "header");
        Objects.requireNonNull(game, "game");
        Objects.requireNonNull(score, "score");
        Objects.requireNonNull(status, "status");
        ambiguousMoves = List.copyOf(ambiguousMoves);
    }

    long getSequence() {
        return sequence;
    }

    String getHeader() {
        return header;
    }

    String getGame() {
        return game;
    }

    String getScore() {
        return score;
    }

    String getStatus() {
        return status;
    }

    int getStatusStyle() {
        return statusStyle;
    }

    int getLastAction() {
        return lastAction;
    }

    boolean isSkipEnabled() {
        return skipEnabled;
    }

    boolean isNextEnabled() {
        return nextEnabled;
    }

    List<AmbiguousMove> getAmbiguousMoves() {
        return ambiguousMoves;
    }
}
