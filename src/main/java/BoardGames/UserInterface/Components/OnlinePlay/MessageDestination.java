package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Receives message text from a message sender.
 */
interface MessageDestination {
    /**
     * Delivers a message.
     *
     * @param text message text
     */
    void deliver(String text);
}
