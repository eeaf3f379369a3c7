package BoardGames.UserInterface.Components.OnlinePlay;

/** One change of the player's rating: the rating it led to and by how much it moved. */
public record RatingChange(int rating, int delta) {
}
