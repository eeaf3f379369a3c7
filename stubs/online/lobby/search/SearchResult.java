// Stand-in for the online lobby's SearchResult: one page of found tables, with the total found
package online.lobby.search;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record SearchResult(List<online.lobby.GameRecord2> games, int total) implements Message {
    public List<online.lobby.GameRecord2> getGames() {
        return games;
    }

    public int getTotal() {
        return total;
    }
}
