package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;

/**
 * The lists computed for a selected player: the games, the rows of the rows view and the groups
 * as read.
 */
public record ComputedRecords(List<PlayerRecord> games, List<RecordRow> rows, List<GroupInput> groupInputs) {

    public ComputedRecords {
        games = List.copyOf(games);
        rows = List.copyOf(rows);
        groupInputs = List.copyOf(groupInputs);
    }
}
