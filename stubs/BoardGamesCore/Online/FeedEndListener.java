// Stand-in for the game core's FeedEndListener: told when an online event feed ends
package BoardGamesCore.Online;

public interface FeedEndListener {
    void onFinish();
}
