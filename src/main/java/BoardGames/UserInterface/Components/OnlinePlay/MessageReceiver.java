/*
 * Callback that receives one authenticated response as an untyped object.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

@FunctionalInterface
public interface MessageReceiver {

    void receive(Object authenticatedResponse);
}
