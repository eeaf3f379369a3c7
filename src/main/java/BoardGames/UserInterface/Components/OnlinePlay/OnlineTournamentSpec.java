package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * What the online tournament grid shows: the tournaments, the players caption, the empty-state
 * title and hint, the create card's label and title, and the grid's accessible name. Equal specs
 * give equal grids.
 */
record OnlineTournamentSpec(List<OnlineTournamentView> tournaments, String players, String emptyTitle,
        String emptyHint, String createLabel, String createTitle, String listLabel) {
    OnlineTournamentSpec {
        tournaments = List.copyOf(tournaments);
    }
}
