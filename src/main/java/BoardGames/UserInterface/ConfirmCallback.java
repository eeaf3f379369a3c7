/*
 * Receives a yes-or-no outcome, such as whether loading should proceed.
 */
package BoardGames.UserInterface;

@FunctionalInterface
public
interface ConfirmCallback {
    void onResult(boolean confirmed);
}
