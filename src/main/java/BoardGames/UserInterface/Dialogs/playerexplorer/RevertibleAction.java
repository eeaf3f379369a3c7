package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * An action on the Player Explorer window that can be applied, and later restored to what was there
 * before it.
 */
interface RevertibleAction {

    /** Carries the action out. */
    void apply();

    /** Puts back what was there before the action. */
    void restore();

    /** Gives the action up; by default that restores what was there before it. */
    default void cancel() {
        restore();
    }
}
