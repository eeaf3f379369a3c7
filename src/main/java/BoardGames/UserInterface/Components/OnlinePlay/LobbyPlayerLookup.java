package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * The lobby's player lookup: names as the server tells them, friends as the user
 * marked them. While the streamer mode is on, players other than friends stay unnamed.
 */
final class LobbyPlayerLookup implements PlayerLookup {

    private final BoardGameApplication application;
    private final SeatStatusModel streamerMode;
    private final OnlinePlayService players;

    LobbyPlayerLookup(BoardGameApplication application, SeatStatusModel streamerMode) {
        this.application = application;
        this.streamerMode = streamerMode;
        this.players = new OnlinePlayerService(application);
    }

    @Override
    public String nameOf(int userId) {
        if (streamerMode.getEnabled() && !isFriend(userId)) {
            return "";
        }
        String name = players.getPlayerName(userId);
        return name == null ? "" : name;
    }

    @Override
    public boolean isKnown(int userId) {
        return !nameOf(userId).isEmpty();
    }

    @Override
    public boolean isFriend(int userId) {
        return application.getOnlinePlay().getSelectedIds(true).contains(userId);
    }
}
