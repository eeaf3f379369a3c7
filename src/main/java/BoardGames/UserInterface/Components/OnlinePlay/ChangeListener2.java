package BoardGames.UserInterface.Components.OnlinePlay;

/** A change subscriber. */
@FunctionalInterface
public interface ChangeListener2 {
    /** Delivers the event. */
    public void onChanged(); }
