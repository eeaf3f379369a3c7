package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.analysis.GameLoader;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.Tree.RecordNode;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One read of the My Insights figures: what it was asked for and what it was made against, so
 * that the dialog can tell later whether its figures still hold.
 *
 * @param token        the read's token; a newer read has a higher one
 * @param filter       the side selector of the panel: 0 all games, 1 as White, 2 as Black
 * @param names        the names to count as well, as typed (trimmed)
 * @param matchedNames every name counted as the player's
 * @param stamp        the application's state when the read began
 * @param record       the open game record, or {@code null}
 * @param line         the record's nodes when the read began
 * @param definition   the current game definition
 * @param openingBook  the opening book the moves are classified with, or {@code null}
 * @param side         the side counted, or {@code null} for both
 * @param unclassified the name shown for games of no known opening
 * @param game         the read's own copy of the open game, or {@code null} without a record
 */
record InsightsRequest(long token, int filter, String names, Set<String> matchedNames,
        InsightsStateStamp stamp, GameRecord record, List<RecordNode> line, GameDefinition definition,
        OpeningBook openingBook, Side side, String unclassified, GameLoader game) {

    InsightsRequest {
        Objects.requireNonNull(names, "names");
        matchedNames = Set.copyOf(matchedNames);
        Objects.requireNonNull(stamp, "stamp");
        line = List.copyOf(line);
        Objects.requireNonNull(unclassified, "unclassified");
    }

    long getToken() {
        return token;
    }

    String getNames() {
        return names;
    }

    Set<String> getMatchedNames() {
        return matchedNames;
    }

    InsightsStateStamp getStamp() {
        return stamp;
    }

    GameRecord getRecord() {
        return record;
    }

    List<RecordNode> getLine() {
        return line;
    }

    GameDefinition getDefinition() {
        return definition;
    }

    OpeningBook getOpeningBook() {
        return openingBook;
    }

    Side getSide() {
        return side;
    }

    String getUnclassified() {
        return unclassified;
    }

    GameLoader getGame() {
        return game;
    }
}
