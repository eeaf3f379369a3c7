// Stand-in for the game core's PlayState: the state of play in the game session, read at one moment
package BoardGamesCore.session.control;

/** @param readOnly whether the open library may not be changed (a read-only file) */
public record PlayState(boolean readOnly) {
    public boolean isReadOnly() {
        return readOnly;
    }
}
