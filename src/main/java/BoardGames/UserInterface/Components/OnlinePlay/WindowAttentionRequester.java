package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A running request for the user's attention on behalf of an online table (the window asking to
 * be noticed until the user comes back); cancelling withdraws it.
 */
public interface WindowAttentionRequester {

    void cancel();
}
