package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Notified when the window group switches between idle and busy.
 */
public interface StateListener {

    /**
     * Carries no state; read WindowGroup.isBusy, which may already have changed again.
     */
    void onStateChanged();
}
