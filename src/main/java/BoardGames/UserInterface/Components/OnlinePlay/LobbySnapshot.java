package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * What the lobby shows at one revision: the table feed, the user's own seeks, the user's own
 * games, the status line and the feed's page. A view takes a snapshot only when its revision is
 * newer than the one it shows.
 */
public record LobbySnapshot(long revision, List<MatchRow> feed, List<SeekRow> seeks, List<GameListing> games,
        String status, PageSummary page) {
}
