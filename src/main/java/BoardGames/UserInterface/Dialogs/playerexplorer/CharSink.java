package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Receiver for characters from a decoded profile field. A code point above {@link Character#MAX_VALUE} is emitted as a Java surrogate pair.
 */
public interface CharSink{
    /**
     * Called once per UTF-16 unit, in text order.
     */
    void accept(char value);
}
