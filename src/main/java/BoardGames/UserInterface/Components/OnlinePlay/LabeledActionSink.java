package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs work in the background under a name, such as a connection attempt. */
@FunctionalInterface
public interface LabeledActionSink {
    /** Starts the work under the label. */
    void launch(String label, Runnable work);

    /** Starts the work under the label, as {@link #launch}. */
    default void submit(String label, Runnable work) {
        launch(label, work);
    }
}
