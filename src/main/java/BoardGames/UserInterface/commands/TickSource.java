package BoardGames.UserInterface.commands;

/** Internal scheduling contract used by
 *  automation. */
interface TickSource {
    /**
     * Runs the command repeatedly at the given interval.
     */
    void schedule (Runnable command, int interval);

    /**
     * Cancels the scheduled command.
     */
    void cancel ();

    /** Stops this component. */
    void shutdown ();
}
