// Stand-in for the game core's TableRequest: a pending request about an online table (to sit at it, or to leave)
package BoardGamesCore.Models;

public class TableRequest {
    private final long tableId;
    private final String action;

    public TableRequest(long tableId, String action) {
        this.tableId = tableId;
        this.action = action;
    }

    public long getTableId() {
        return tableId;
    }

    public String getAction() {
        return action;
    }
}
