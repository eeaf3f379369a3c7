package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * The lobby's player lookup: names as the online play manager knows them, friends as the user
 * marked them. While the streamer mode is on, players other than friends stay unnamed.
 */
final class LobbyPlayerLookup implements PlayerLookup {

    private final BoardGameApplication application;
    private final SeatStatusModel streamerMode;

    LobbyPlayerLookup(BoardGameApplication application, SeatStatusModel streamerMode) {
        this.application = application;
        this.streamerMode = streamerMode;
    }

    @Override
    public String nameOf(int userId) {
        if (streamerMode.getEnabled() && !isFriend(userId)) {
            return "";
        }
        String name = application.getGameHost().getPlayerName(userId);
        return name == null ? "" : name;
    }

    @Override
    public boolean isKnown(int userId) {
        return !nameOf(userId).isEmpty();
    }

    @Override
    public boolean isFriend(int userId) {
        return application.getGameHost().getSelectedIds(true).contains(userId);
    }
}
