package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs a callback on the thread that owns the online session, such as the event thread. */
@FunctionalInterface
public interface CallbackRegistrar {
    /** Posts the callback to run later. */
    void post(Runnable callback);

    /** Posts the callback to run later, as {@link #post}. */
    default void dispatch(Runnable callback) {
        post(callback);
    }
}
