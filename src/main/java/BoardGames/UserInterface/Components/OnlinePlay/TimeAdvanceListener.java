package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Receives, on each tick of an {@link AutoAdvanceControl}, the time elapsed since the
 * control's last restart.
 */
interface TimeAdvanceListener {

    /**
     * Handles one tick.
     *
     * @param elapsed the time since the control's last restart
     */
    void onAdvance(long elapsed);
}
