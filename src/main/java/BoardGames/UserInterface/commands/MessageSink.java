package BoardGames.UserInterface.commands;

/**
 * Receives a message.
 */
interface MessageSink {

    /**
     * Called with the text to present.
     */
    void show(String message);

}
