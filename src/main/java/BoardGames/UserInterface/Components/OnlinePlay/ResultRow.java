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

    // The lobby's short names, a() to j(), in the order the lobby cards read them: the lobby
    // protocol's status and type are read as the online protocol's.
    public long a() {
        return id;
    }

    public String b() {
        return title;
    }

    public online.protocol.GameStatus c() {
        return status == null ? null : switch (status) {
            case LOADING -> online.protocol.GameStatus.WAITING;
            case PLAYING -> online.protocol.GameStatus.RUNNING;
            case FINISHED -> online.protocol.GameStatus.FINISHED;
        };
    }

    public online.protocol.TableType d() {
        return tableType == null ? null : switch (tableType) {
            case LIVE -> online.protocol.TableType.REAL_TIME;
            case TIMED -> online.protocol.TableType.POSTAL;
            case ANALYSIS -> online.protocol.TableType.ANALYSIS;
        };
    }

    public SeatOwnership e() {
        return turnStatus;
    }

    public String f() {
        return moveStatus;
    }

    public String g() {
        return timeControlName;
    }

    public ClockState h() {
        return clockState;
    }

    public long i() {
        return lastSeen;
    }

    public boolean j() {
        return focused;
    }
}
