package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One player of the online tournaments: the character's id and name, the type, status and
 * validity codes as the server sends them, the points and the rating.
 */
public record PlayerRecord(long id, String name, int type, int status, int validity, int points, int rating) {
}
