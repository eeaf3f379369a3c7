package BoardGames.UserInterface.OnlinePlay;

/** Told when the user's seat at the online table changes. */
public interface ClockListener
{
    /**
     * @param seat the seat concerned
     * @param watchMode how the table is watched from that seat
     * @param sit {@code true} when the seat is to be requested from the server, {@code false} when
     *        it is already settled and only to be applied
     */
    void onSeatChanged(long seat, long watchMode, boolean sit);
}
