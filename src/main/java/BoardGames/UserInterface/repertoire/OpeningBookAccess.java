/*
 * Serves review queries and review results for one opening book and repertoire pair captured at
 * construction, forwarding each to the repertoire. Marking a move right or wrong also tells online
 * play that the repertoire changed. Every method except isEnabled first checks that the
 * application still holds the very same book and repertoire objects. If either was replaced, the
 * method throws IllegalStateException instead of touching the old repertoire.
 */
package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.OpeningBook.ReviewStats;

import java.util.Objects;

final class OpeningBookAccess implements ReviewService {

    private final BoardGameApplication application;
    private final OpeningBook openingBook;
    private final Repertoire repertoire;

    OpeningBookAccess(final BoardGameApplication application, final OpeningBook openingBook,
                      final Repertoire repertoire) {
        this.application = Objects.requireNonNull(application, "application");
        this.openingBook = openingBook;
        this.repertoire = repertoire;
    }

    @Override
    public boolean isEnabled() {
        // Review is available only when a repertoire was supplied.
        return repertoire != null;
    }

    @Override
    public void refresh() {
        verifyNotReloaded();
    }

    @Override
    public boolean isDue(final Position from, final long day) {
        verifyNotReloaded();
        return repertoire.review(from, day);
    }

    @Override
    public ReviewStats findReview(final Position from) {
        verifyNotReloaded();
        return repertoire.getStats(from);
    }

    @Override
    public void markDue(final Position from) {
        verifyNotReloaded();
        repertoire.markCorrect(from);
        // Online play hears of the change only after the repertoire has recorded it.
        application.onlinePlay.repertoireChanged(from);
    }

    @Override
    public void markUnknown(final Position from) {
        verifyNotReloaded();
        repertoire.markWrong(from);
        application.onlinePlay.repertoireChanged(from);
    }

    private void verifyNotReloaded() {
        final OpeningBook current = application.openingLibrary.getOpeningBook();
        final Repertoire currentRepertoire =
                application.openingLibrary.getRepertoire();
        // Identity is compared, not equality, so a reloaded book that equals the old one still
        // counts as a reload.
        if (current == openingBook && currentRepertoire == repertoire) {
            return;
        }
        throw new IllegalStateException("""
                the repertoire was reloaded while the trainer was open. \
                Close the trainer and open it again.""");
    }

}
