package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The state of the game at an online table, by its wire code: played now, blocked, kept for
 * analysis, forfeited, finished, waiting for players, or hidden.
 */
public enum VariantKind {
    PLAYING(0),
    BLOCKED(1),
    ANALYSIS(2),
    FORFEIT(3),
    FINISHED(4),
    WAITING(5),
    HIDDEN(6);

    private final int code;

    VariantKind(int code) {
        this.code = code;
    }

    /** The state with the given code, or null for a code no state has. */
    public static VariantKind fromCode(int code) {
        for (VariantKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return null;
    }
}
