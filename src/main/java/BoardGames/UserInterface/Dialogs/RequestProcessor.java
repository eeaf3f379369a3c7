package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.SerializedValue;

/**
 * Transforms an inbox request before it is sent, for example through the application's request
 * customizer or behind an account guard.
 */
interface RequestProcessor {

    /** Returns the request to send in place of {@code request}. */
    SerializedValue transform(SerializedValue request);
}
