package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Whether an online game card can be played, by its wire code: playable, active (the user's move),
 * or hinted (worth a look). Code 0 and unknown codes have no kind.
 */
public enum PlayableKind {
    PLAYABLE(1),
    ACTIVE(2),
    HINTED(3);

    private final int code;

    PlayableKind(int code) {
        this.code = code;
    }

    /** The kind with the given code, or null for 0 and for a code no kind has. */
    public static PlayableKind fromCode(int code) {
        for (PlayableKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return null;
    }
}
