// Stand-in for the game core's BookLine (BoardGamesCore.OpeningBook): a line of a published book through a position: its subbook, record and moves
package BoardGamesCore.OpeningBook;

public class BookLine {
    private final String subbookId;
    private final String recordId;
    private final String moves;

    public BookLine(String subbookId, String recordId, String moves) {
        this.subbookId = subbookId;
        this.recordId = recordId;
        this.moves = moves;
    }

    public String getSubbookId() {
        return subbookId;
    }

    public String getRecordId() {
        return recordId;
    }

    /** The line's moves, as text. */
    public String getMoves() {
        return moves;
    }
}
