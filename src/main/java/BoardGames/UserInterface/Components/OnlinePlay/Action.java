package BoardGames.UserInterface.Components.OnlinePlay;

/** Something to do when an online session's state changes, such as refreshing the views. */
@FunctionalInterface
public interface Action {
    void perform();
}
