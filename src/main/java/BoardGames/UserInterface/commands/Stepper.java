package BoardGames.UserInterface.commands;

/**
 * Defines the game-session and scheduler contract used for automation.
 */
interface Stepper {
    /** Reports whether automation should stop. */
    boolean isFinished ();

    /**
     * Runs session work and reports game completion.
     */
    boolean step ();

    /**
     * Publishes work on the application scheduler.
     */
    void post (Runnable step);
}
