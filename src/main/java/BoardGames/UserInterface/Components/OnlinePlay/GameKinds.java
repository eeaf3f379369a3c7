package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The state of an online game as a list row shows it, by its wire code: waiting for a player,
 * being played, finished, or deleted. Code 0 and unknown codes have no kind.
 */
public enum GameKinds {
    WAITING(1),
    ACTIVE(2),
    FINISHED(3),
    DELETED(4);

    private final int code;

    GameKinds(int code) {
        this.code = code;
    }

    /** The kind with the given code, or null for 0 and for a code no kind has. */
    public static GameKinds fromCode(int code) {
        for (GameKinds kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return null;
    }
}
