package BoardGames.UserInterface.clipboard;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * Asked between the batches of a copy whether the copy is still current: the session must still
 * show the game the copy started from, with the same change tag. Once it is not, the capture stops.
 */
final class CopyProgressListener implements BooleanSupplier {
    private final BoardGameApplication application;
    private final RecordSummary game;
    private final long tag;

    CopyProgressListener(BoardGameApplication application, RecordSummary game, long tag) {
        this.application = Objects.requireNonNull(application, "application");
        this.game = game;
        this.tag = tag;
    }

    @Override
    public boolean getAsBoolean() {
        return application.session.getTag() == tag
                && Objects.equals(application.session.getCurrentGame(), game);
    }
}
