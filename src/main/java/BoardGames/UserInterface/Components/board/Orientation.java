/*
 * Gives a board's isReversed flag; the factory passes one into SyncResult.
 */
package BoardGames.UserInterface.Components.board;

public interface Orientation {
    boolean isReversed();
}
