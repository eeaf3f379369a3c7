package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One seat of a seated table at one moment: its number (1 or 2), the name shown, whether it is
 * open (nobody sits there), the player's rating in hundredths, whether the player is ready, the clock's remaining
 * time, whether the table is at home, whether this seat's clock is running, whether a timer is
 * shown, the seat button's kind (0 none, 1 the seat has a player, 2 it can be taken) and the id of
 * the player on it (0 when empty).
 */
public record SeatInfo(int position, String name, boolean open, int record, boolean ready, long time,
        boolean home, boolean clockRunning, boolean showsTimer, int buttonKind, int playerId) {

    /** The seat button's kind: 0 none, 1 the seat has a player, 2 it can be taken. */
    public int state() {
        return buttonKind;
    }

    public String getName() {
        return name;
    }

    /** Whether the player's name is marked: the player is ready. */
    public boolean isProvisional() {
        return ready;
    }

    /** The player's rating record, in hundredths. */
    public int getRating() {
        return record;
    }

    /** Whether the seat stands out: its clock is the one running. */
    public boolean isHighlighted() {
        return clockRunning;
    }

    public long getClockMillis() {
        return time;
    }

    /** Whether the clock counts down: a timer is shown. */
    public boolean isCountingDown() {
        return showsTimer;
    }

    public boolean isClockRunning() {
        return clockRunning;
    }

    /** Whether someone sits on the seat. */
    public boolean isOccupied() {
        return !open;
    }
}
