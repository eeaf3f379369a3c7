package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.CompletionStage;

/**
 * The window as the view of its content sees it: each thing the user does in the view becomes one
 * of the window's actions, whose outcome the view shows.
 */
final class ContentSource {

    static final int SELECT_PLAYER = 1;
    static final int SORT = 2;
    static final int SEARCH = 3;
    static final int FILTER = 4;
    static final int SELECT_GROUP = 5;
    static final int SELECT_BY_ID = 6;
    static final int RECORD = 7;
    static final int LAYOUT = 8;

    private final PlayerExplorerWindow window;

    ContentSource(PlayerExplorerWindow window) {
        this.window = Objects.requireNonNull(window, "window");
    }

    /** Looks for the first player whose name begins with the text. */
    CompletionStage<OpeningRunner> search(String text) {
        return window.performAction(SEARCH, 0L, 0, 0, text == null ? "" : text, null, null);
    }

    /** Selects the player of a catalogue row by the player's id. */
    CompletionStage<OpeningRunner> selectPlayer(long playerId) {
        return window.performAction(SELECT_PLAYER, playerId, 0, 0, "", null, null);
    }

    /** Sorts the catalogue by a column, ascending (1) or descending (2). */
    CompletionStage<OpeningRunner> sort(int column, int direction) {
        return window.performAction(SORT, 0L, column, direction, "", null, null);
    }

    /** Shows another panel, with the columns as they are. */
    CompletionStage<OpeningRunner> changeLayout(ColumnLayout layout) {
        return window.performAction(LAYOUT, 0L, 0, 0, "", Objects.requireNonNull(layout, "layout"), null);
    }

    /**
     * Acts on a game of the player (load or review it) or opens the player's dossier: a request to
     * the window through its request function, which fails at once when the window is down.
     */
    CompletionStage<OpeningRunner> perform(PlayerExplorerAction action, long id, String playerName) {
        return window.requests().apply(new RecordRequest(action, id, playerName == null ? "" : playerName))
                .thenApply(answer -> ((WindowResultListener.Answer) answer).outcome());
    }
}
