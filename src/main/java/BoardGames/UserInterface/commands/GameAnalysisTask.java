package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.AnalysisRequest;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer of the game-review dialog opened for an analysis: when the dialog was
 * confirmed and the collection it was opened for is still open, the dialog's settings are saved,
 * the session reverted and the analysis started (see {@link CollectionActions}); a cancelled
 * dialog, or a collection changed meanwhile, starts nothing.
 */
final class GameAnalysisTask implements Consumer<AnalysisRequest> {
    /** The review action the analysis was asked from. */
    final GameReviewAction owner;
    /** Which parts of the game the analysis covers, as the review hub set them. */
    final boolean[] flags;
    /** The collection open when the analysis was asked for. */
    final GameRecord record;

    GameAnalysisTask(GameReviewAction owner, boolean[] flags, GameRecord record) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.flags = flags == null ? new boolean[0] : flags.clone();
        this.record = record;
    }

    @Override
    public void accept(AnalysisRequest request) {
        if (request == null || record == null) {
            return;
        }
        CollectionGuard guard = new CollectionGuard(record, new OpenedCollectionSource(this));
        guard.runIfUnchanged(new CollectionActions(this, request));
    }
}
