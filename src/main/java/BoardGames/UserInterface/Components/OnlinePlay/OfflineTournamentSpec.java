package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * What the offline tournament grid shows: the tournaments, the empty-state title and hint, the
 * create card's label and the grid's accessible name. Equal specs give equal grids.
 */
record OfflineTournamentSpec(List<TournamentView> tournaments, String emptyTitle, String emptyHint,
        String createLabel, String listLabel) {
    OfflineTournamentSpec {
        tournaments = List.copyOf(tournaments);
    }
}
