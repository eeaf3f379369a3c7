package BoardGames.UserInterface.Components.OnlinePlay;

/** A time-control category that the ratings model offers, by its category id. */
public record RatingRecord(int category) {
    public int getCategory() {
        return category;
    }
}
