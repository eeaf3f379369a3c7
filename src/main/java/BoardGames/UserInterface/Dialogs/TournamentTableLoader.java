package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Builds the tournament tables from the captured games, on a worker thread.
 */
final class TournamentTableLoader implements Callable<List<TournamentTable>> {

    private final List<TournamentGame> games;
    private final int gameCount;
    private final TournamentLabels labels;

    /**
     * @param games     the captured games
     * @param gameCount the number of games in the record, which may exceed the captured ones
     * @param labels    the localized titles and headers
     */
    TournamentTableLoader(final List<TournamentGame> games, final int gameCount,
            final TournamentLabels labels) {
        this.games = List.copyOf(games);
        this.gameCount = gameCount;
        this.labels = Objects.requireNonNull(labels, "labels");
    }

    @Override
    public List<TournamentTable> call() {
        final List<TournamentEntry> entries = new ArrayList<>(games.size());
        for (final TournamentGame game : games) {
            // The record gives no game ids here; the tables number the games instead.
            entries.add(new TournamentEntry(game.white(), game.black(), game.winner(), null));
        }
        // The window shows the partial note on the tables themselves; the warning goes to the log.
        return TournamentTableBuilder.buildFromEntries(entries, gameCount, labels, System.err::println);
    }
}
