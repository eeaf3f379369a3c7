package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;
import java.util.Objects;

/**
 * Receives the tournament games as the editor saved them and applies the changes against the
 * games the download held.
 */
final class TournamentGamePage implements GameListCallback {
    private final OnlineEventsSection section;
    private final long tournamentId;
    private final List<String> originalIds;

    TournamentGamePage(OnlineEventsSection section, long tournamentId, List<String> originalIds) {
        this.section = Objects.requireNonNull(section, "section");
        this.tournamentId = tournamentId;
        this.originalIds = List.copyOf(originalIds);
    }

    @Override
    public void onGames(boolean saved, List<GameEntry> games) {
        // An editor closed without saving changes nothing.
        if (!saved) {
            return;
        }
        section.applyEdits(tournamentId, originalIds, OnlineEventsSection.editedGames(games));
    }
}
