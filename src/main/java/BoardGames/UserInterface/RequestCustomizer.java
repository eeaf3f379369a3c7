package BoardGames.UserInterface;

import CommonLibrary.Serialization.SerializedValue;

/**
 * Adjusts each request the program sends to a server before it goes out; the identity leaves it as
 * it is.
 */
@FunctionalInterface
public interface RequestCustomizer {

    /** The request to send in place of the given one. */
    SerializedValue customize(SerializedValue request);

    /** The customizer that sends every request as it is. */
    static RequestCustomizer identity() {
        return request -> request;
    }
}
