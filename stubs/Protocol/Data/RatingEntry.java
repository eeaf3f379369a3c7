// Stand-in for the protocol's RatingEntry: one point of a player's rating history (recordedAt in milliseconds since 1970)
package Protocol.Data;

public record RatingEntry(int rating, int deviation, int previousRating, long recordedAt) {
}
