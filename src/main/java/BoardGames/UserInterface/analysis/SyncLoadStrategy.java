package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

/**
 * Captured content of a small collection, taken at once as an {@link AnalysisSnapshot}: the
 * record is a fresh copy of the captured baseline, and the content is valid while the live
 * collection still matches the snapshot.
 */
final class SyncLoadStrategy implements CapturedContent {

    private final AnalysisSnapshot snapshot;

    SyncLoadStrategy(AnalysisSnapshot snapshot) {
        this.snapshot = Objects.requireNonNull(snapshot, "snapshot");
    }

    @Override
    public GameRecord getRecord() {
        return snapshot.copyBaseline();
    }

    @Override
    public boolean validateContent(Object identity, long sourceVersion) {
        // Anything but a collection cannot be the captured one.
        return identity instanceof GameRecord collection && snapshot.matchesState(collection, sourceVersion);
    }

}
