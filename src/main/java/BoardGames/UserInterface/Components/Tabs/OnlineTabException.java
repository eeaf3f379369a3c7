/*
 * Unchecked exception carrying a message and the failure that caused it.
 */
package BoardGames.UserInterface.Components.Tabs;

final class OnlineTabException extends RuntimeException {

    OnlineTabException(String message, Throwable cause) {
        super(message, cause);
    }

}
