package BoardGames.UserInterface.Dialogs;

/**
 * Repeats work on a period, and is how the system-information table keeps its readings current.
 *
 */
interface Scheduler {

    /**
     * Schedules <code>task</code> to be run on a regular period.
     *
     * @param task
     *         the work to repeat.
     *
     * @return the handle of the repeating work.
     */
    Runnable scheduleRepeating (Runnable task);
}
