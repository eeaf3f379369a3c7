package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs a callback on the thread that owns the online session, such as the event thread. */
@FunctionalInterface
public interface CallbackRegistrar {
    void dispatch(Runnable callback);
}
