package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The outcome of a relationship request of the player details: status 1 carries the relationship,
 * 5 a refusal worded by the server, 6 a look-up that could not be sent, 2 a request that did not
 * reach the server, 3 and 4 other outcomes without a relationship.
 */
public record RequestResult(int status, RelationshipInfo relationship, String message) {
    public static RequestResult ofCode(int status) {
        return new RequestResult(status, null, "");
    }

    public static RequestResult failed(int status) {
        return ofCode(status);
    }

    public static RequestResult ofError(String message) {
        return new RequestResult(5, null, message);
    }
}
