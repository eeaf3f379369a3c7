/*
 * Holds only a private constructor, so it cannot be instantiated.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public final class PlayUtils {

    private PlayUtils() {}
}
