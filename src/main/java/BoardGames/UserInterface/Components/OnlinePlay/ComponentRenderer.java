package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's fetched games, gathered into a collection, with the 1-based position of the game the
 * user picked. Opening them installs the picked game first, then the others in their order.
 */
public record ComponentRenderer(GameCollection collection, int position) {

    /** The picked game, alone; empty when the position lies outside the collection. */
    public List<RecordSummary> primaryGames() {
        List<GameCollection.Game> games = collection.getGames();
        int index = position - 1;
        if (index < 0 || index >= games.size()) {
            return List.of();
        }
        return List.of(games.get(index).record());
    }

    /** Every game of the collection but the picked one, in the collection's order. */
    public List<RecordSummary> secondaryGames() {
        List<GameCollection.Game> games = collection.getGames();
        List<RecordSummary> others = new ArrayList<>(games.size());
        for (int i = 0; i < games.size(); i++) {
            if (i != position - 1) {
                others.add(games.get(i).record());
            }
        }
        return List.copyOf(others);
    }
}
