/*
 * Single-method callback that receives one boolean enabled flag from its caller.
 */
package BoardGames.UserInterface.Components;

public interface BoolListener {

    void setEnabled(boolean enabled);
}
