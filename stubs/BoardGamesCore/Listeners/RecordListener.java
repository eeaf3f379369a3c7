// Stand-in for the game core's Listeners.RecordListener: told when the game record changed
package BoardGamesCore.Listeners;

public interface RecordListener {
    void recordChanged();
}
