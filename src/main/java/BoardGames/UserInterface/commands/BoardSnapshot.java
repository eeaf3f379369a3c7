package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.nodes.RecordSummary;
import BoardGamesCore.PlayMode;
import BoardGamesCore.engine.GameStateProvider;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The open board as it was when a dialog opened, compared later with the current board before
 * the dialog's answer is used.
 *
 * @param engine      the engine handle of the session
 * @param collection  the open collection
 * @param record      the current record
 * @param mode        the play mode
 * @param position    the current position
 * @param index       the move index
 * @param revision    the session revision
 * @param locked      whether the session was locked
 * @param fingerprint the digest of the collection
 */
record BoardSnapshot(GameStateProvider engine, GameRecord collection, RecordSummary record, PlayMode mode,
                     String position, int index, long revision, boolean locked,
                     CollectionFingerprint fingerprint) {

    BoardSnapshot {
        Objects.requireNonNull(fingerprint, "fingerprint");
    }

    /**
     * Whether the current board is the one captured: engine, collection and record are the very
     * same objects, the other values equal and the collection digest unchanged.
     */
    boolean isCurrent(BoardSnapshot current) {
        return current != null
                && current.engine == engine
                && current.collection == collection
                && current.record == record
                && current.mode == mode
                && Objects.equals(current.position, position)
                && current.index == index
                && current.revision == revision
                && current.locked == locked
                && fingerprint.matches(current.fingerprint);
    }

    /**
     * Runs the commit when the current board is the captured one, and otherwise hands the reason
     * of the refusal to the abort.
     */
    void commitIfCurrent(BoardSnapshot current, Runnable commit, Consumer<String> abort, String reason) {
        if (isCurrent(current)) {
            commit.run();
        } else {
            abort.accept(reason);
        }
    }

}
