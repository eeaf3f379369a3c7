package BoardGames.UserInterface.Components.OnlinePlay;

/** How a seat is shown: its text (the player's name or the label to take it), the player's rating in hundredths (0 for none) and whether it can be taken. */
public record SeatDescription(String text, int rating, boolean available) implements DisplayName {

    @Override
    public String getName() {
        return text;
    }

    @Override
    public int getRecord() {
        return rating;
    }

    @Override
    public boolean isSpectator() {
        return available;
    }
}
