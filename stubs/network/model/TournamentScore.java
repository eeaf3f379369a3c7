// Stand-in for the rating service's TournamentScore: one player's score in a tournament (points in hundredths)
package network.model;

public record TournamentScore(int userId, int points) {
}
