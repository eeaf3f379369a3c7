/*
 * Answers whether the white or the black seat may be left now.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public interface SeatExits {

    boolean canExitWhite();

    boolean canExitBlack();
}
