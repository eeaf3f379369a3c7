package BoardGames.UserInterface.Components.OnlinePlay;

import lobby.protocol.GameStatus;
import lobby.protocol.TableType;

/**
 * One row of a table list: the table's id and title, its status and type, whose turn it is and the
 * turn's label, the time control's name, the clocks, when the table was last seen and whether it
 * has the focus. A search result fills only the id and three texts: title, details and status.
 */
public record ResultRow(long id, String title, GameStatus status, TableType tableType, SeatOwnership turnStatus,
        String moveStatus, String timeControlName, ClockState clockState, long lastSeen, boolean focused) {
    /** A search result: the players, the details line and the status text. */
    public ResultRow(long id, String players, String details, String statusText) {
        this(id, players, null, null, SeatOwnership.NOT_APPLICABLE, statusText, details, null, 0L, false);
    }

    public long getId() {
        return id;
    }

    public String getFirstText() {
        return title;
    }

    public String getSecondText() {
        return timeControlName;
    }

    public String getThirdText() {
        return moveStatus;
    }
}
