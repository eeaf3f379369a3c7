// Stand-in for the game core's ModeListener: told when the play mode changes
package BoardGamesCore.events;

public interface ModeListener {
    void modeChanged();
}
