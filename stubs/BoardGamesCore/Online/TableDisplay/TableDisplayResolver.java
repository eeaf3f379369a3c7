// Stand-in for the game core's TableDisplayResolver: works out how an online table is shown in the lobby
package BoardGamesCore.Online.TableDisplay;

import java.util.Locale;

public final class TableDisplayResolver {
    private TableDisplayResolver() {
    }

    /**
     * The display of a table from its game status and table type (read by their names), whether
     * it is the user's move in its game, the opponent's name (blank when none) and whether the opponent is
     * filtered out, in which case the title shows the game's number instead of the name.
     */
    public static TableDisplayState resolve(Object status, Object tableType, boolean myMove,
            String opponentName, boolean filtered) {
        String state = nameOf(status);
        boolean analysis = nameOf(tableType).contains("ANALYSIS");
        boolean noOpponent = opponentName == null || opponentName.isBlank();
        TurnState turn;
        if (state.contains("FINISHED") || state.contains("OVER") || state.contains("ENDED")) turn = TurnState.FINISHED;
        else if (analysis) turn = TurnState.NOT_APPLICABLE;
        else if (noOpponent || state.contains("WAITING") || state.contains("LOADING")) turn = TurnState.WAITING;
        else if (myMove) turn = TurnState.MINE;
        else turn = TurnState.THEIRS;
        TitleKind title;
        if (analysis) title = TitleKind.ANALYSIS_LABEL;
        else if (noOpponent && turn == TurnState.WAITING) title = TitleKind.WAITING_FOR_OPPONENT;
        else if (filtered) title = TitleKind.GAME_INFO_WITH_ID;
        else title = TitleKind.OPPONENT_NAME;
        boolean starred = myMove && !noOpponent && !filtered && turn != TurnState.FINISHED;
        return new TableDisplayState(turn, title, starred);
    }

    private static String nameOf(Object value) {
        if (value == null) return "";
        return (value instanceof Enum<?> constant ? constant.name() : value.toString()).toUpperCase(Locale.ROOT);
    }
}
