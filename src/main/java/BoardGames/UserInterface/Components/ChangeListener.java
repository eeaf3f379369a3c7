/*
 * Callback with no arguments, registered on a GameViewModel through setListener, that signals a
 * change.
 */
package BoardGames.UserInterface.Components;

public interface ChangeListener {

    void notifyChanged();
}
