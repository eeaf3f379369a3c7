// Stand-in for the rating service's TournamentGame: one game of a tournament (result 0 not played yet, 1 white won, 2 black won, 3 drawn)
package network.model;

public record TournamentGame(int round, int whiteId, int blackId, int result) {
}
