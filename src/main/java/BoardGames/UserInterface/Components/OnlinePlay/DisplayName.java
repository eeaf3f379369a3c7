package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * How a seat is shown: the name (the player's, or the label that invites to take a free seat), the
 * player's rating in hundredths (0 for none), and whether nobody sits there, so that the seat is shown as open.
 */
public interface DisplayName {

    String getName();

    int getRecord();

    boolean isSpectator();
}
