// Stand-in for the tournament protocol's TournamentStanding: one player's standing in a tournament (points in hundredths)
package protocol.online;

import CommonLibrary.Serialization.Message;

public record TournamentStanding(
        int player,
        int games,
        int wins,
        int draws,
        int losses,
        int points) implements Message {
    public int getPlayer() {
        return player;
    }

    public int getGames() {
        return games;
    }

    public int getWins() {
        return wins;
    }

    public int getDraws() {
        return draws;
    }

    public int getLosses() {
        return losses;
    }

    public int getPoints() {
        return points;
    }
}
