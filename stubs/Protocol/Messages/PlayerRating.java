// Stand-in for the protocol's PlayerRating: a player's rating in one category
package Protocol.Messages;

public record PlayerRating(byte categoryId, int rating) {
}
