// Stand-in for the game core's RecordSummary (Entries package): a game as online tables list it (players and seats)
package BoardGamesCore.GameRecord.Entries;

import BoardGamesCore.GameTypes.GameType;

public class RecordSummary extends BoardGamesCore.GameRecord.nodes.RecordSummary<Object, Object, Object> {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public String getFirstName() {
        return getWhite();
    }

    public String getSecondName() {
        return getBlack();
    }

    public void setFirstName(String name) {
        setTag("White", name);
    }

    public void setSecondName(String name) {
        setTag("Black", name);
    }

    public void setSeat(String seats) {
        setTag("Seats", seats);
    }

    /** The online table the game was played at. */
    public void setTableId(String tableId) {
        setTag("TableId", tableId);
    }

    /** The seats of the table the game was played at, as text. */
    public String getSeatText() {
        return tag("Seats");
    }
}
