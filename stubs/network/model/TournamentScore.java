// Stand-in for the rating service's TournamentScore: one player's score in a tournament: games played, won, drawn and lost, points in hundredths
package network.model;

public record TournamentScore(int userId, int points, int games, int wins, int draws, int losses) {
}
