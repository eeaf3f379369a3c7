package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** Receives a list of tournament games. */
public interface GameListCallback {
    /**
     * The whole list arrives in one call; no paging state is passed.
     */
    void onGames(boolean privateRoom, List<GameEntry> games);
}
