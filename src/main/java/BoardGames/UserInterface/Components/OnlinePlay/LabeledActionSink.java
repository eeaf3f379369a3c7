package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs work in the background under a name, such as a connection attempt. */
@FunctionalInterface
public interface LabeledActionSink {
    void submit(String label, Runnable work);
}
