package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.List;
import java.util.Objects;

/**
 * The finished work of one detached analysis, waiting to be merged on the event thread: the
 * loader session it read from, the collection to merge into and the analysed games.
 */
final class AnalysisJob {

    private final GameLoader session;
    private final GameRecord target;
    private final List<RecordSummary> records;
    private final boolean stale;

    /**
     * @param session the loader session the analysis read its games from
     * @param target  the live collection the result is merged into
     * @param records the analysed games, in collection order
     * @param stale   whether the source changed before the analysis finished
     */
    AnalysisJob(GameLoader session, GameRecord target, List<RecordSummary> records, boolean stale) {
        this.session = Objects.requireNonNull(session, "session");
        this.target = Objects.requireNonNull(target, "target");
        this.records = List.copyOf(records);
        this.stale = stale;
    }

    GameLoader getSession() {
        return session;
    }

    GameRecord getTarget() {
        return target;
    }

    List<RecordSummary> getRecords() {
        return records;
    }

    boolean isStale() {
        return stale;
    }

}
