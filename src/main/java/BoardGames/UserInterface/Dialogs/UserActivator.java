package BoardGames.UserInterface.Dialogs;

/** Activates the user at the given index and reports the outcome. */
@FunctionalInterface
public interface UserActivator {
    /**
     * index is a position in the dialog's user list.
     */
    ApplicationFramework.UserInterface.Model.ActivationOutcome activate(int index);
}
