package BoardGames.UserInterface.Dialogs;

/** A callback run without arguments. */
public interface StepCallback {

    /**
     * Runs one step; it takes no argument and returns nothing.
     */
    void run();
}
