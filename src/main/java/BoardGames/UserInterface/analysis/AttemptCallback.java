package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.records.RecordNode;

import java.util.function.BiConsumer;

/**
 * Hands the outcome of one analysis attempt back to its {@link SaveRetryTask}, with the revision
 * that attempt was started at.
 */
final class AttemptCallback implements BiConsumer<AnalysisResultSet<RecordNode>, Throwable> {

    final SaveRetryTask owner;
    private final long stamp;

    AttemptCallback(SaveRetryTask owner, long stamp) {
        this.owner = owner;
        this.stamp = stamp;
    }

    @Override
    public void accept(AnalysisResultSet<RecordNode> set, Throwable failure) {
        owner.onAttemptDone(set, stamp, failure);
    }

}
