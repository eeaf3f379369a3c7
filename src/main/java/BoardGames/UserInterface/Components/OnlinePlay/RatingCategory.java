package BoardGames.UserInterface.Components.OnlinePlay;

/** The player's own rating in one category: the category id, the rating and the games it rests on. */
public record RatingCategory(int categoryId, int rating, int gameCount) {
}
