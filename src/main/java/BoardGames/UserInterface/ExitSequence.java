package BoardGames.UserInterface;

/**
 * Runs a step of the exit teardown away from the event thread.
 */
interface ExitSequence {
    void run(Runnable step);
}
