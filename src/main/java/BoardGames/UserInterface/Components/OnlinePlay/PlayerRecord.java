package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One player of the online tournaments: the character's id and name, the type, status and
 * validity codes as the server sends them, the points and the rating.
 */
public record PlayerRecord(long id, String name, int type, int status, int validity, int points, int rating) {

    // Read as an online tournament row, the server's fields in order: type tells whether it is
    // rated, status is the seat, validity the clock in seconds, points the rounds and rating the
    // number of players.

    public boolean isRated() {
        return type != 0;
    }

    public int seat() {
        return status;
    }

    public int clock() {
        return validity;
    }

    public int rounds() {
        return points;
    }

    public int playerCount() {
        return rating;
    }
}
