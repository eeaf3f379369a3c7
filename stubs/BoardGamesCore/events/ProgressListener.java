// Stand-in for the game core's ProgressListener: told how far the user's lessons have come
package BoardGamesCore.events;

public interface ProgressListener {
    void progressChanged(String text, int completed, int total);
}
