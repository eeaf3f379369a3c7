package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

/**
 * Observes the {@link SeatPairPanel}'s seating transitions.
 */
public interface SeatListener {

    /**
     * Called after a switch, in that switch's batch, with the new seated value.
     */
    void onSeatChanged(UpdateBatch time, boolean seated);
}
