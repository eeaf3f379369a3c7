// Stand-in for the rating service's TournamentGame: one game of a tournament
package network.model;

public record TournamentGame(int round, int whiteId, int blackId, int result) {
}
