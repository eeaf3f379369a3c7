// Stand-in for the game core's events RecordListener: told when the games or the opening book change
package BoardGamesCore.events;

public interface RecordListener {
    void recordsChanged();

    void bookChanged();
}
