// Stand-in for the rating service's Rating: the user's rating in one category (in hundredths)
package network.model;

public record Rating(byte categoryId, int rating) {
}
