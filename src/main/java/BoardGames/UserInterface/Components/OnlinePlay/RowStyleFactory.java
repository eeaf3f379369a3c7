package BoardGames.UserInterface.Components.OnlinePlay;

/** Maps online match states to row indicators and slot roles. */
public final class RowStyleFactory {

    private RowStyleFactory() {}

    /**
     * Selects the status badge for a game kind, or the deletion badge when the flag is set.
     * @param game the game state kind
     * @param markedForDeletion whether the deletion badge is forced
     * @return the status badge
     */
    public static StatusKind statusWithFlag(GameKinds game, boolean markedForDeletion) {
        // The deletion flag takes precedence over any game state.
        if (markedForDeletion) {
            return StatusKind.DELETION;
        }
        return mapStatus(game);
    }

    /** Selects the status badge for a game kind. */
    public static StatusKind statusOf(GameKinds game) {
        // Same mapping as statusFromGame, and as statusWithFlag without the flag.
        return mapStatus(game);
    }

    /** Selects the status badge for a game kind. */
    public static StatusKind statusFromGame(GameKinds game) {
        return mapStatus(game);
    }

    /** Returns the primary content kind. */
    public static ContentKind primaryTone() {
        return ContentKind.PRIMARY;
    }

    /** Returns the secondary content kind. */
    public static ContentKind secondaryTone() {
        return ContentKind.SECONDARY;
    }

    /** Selects the invitation badge when the flag is set. */
    public static StatusKind statusFromFlag(boolean invitation) {
        if (invitation) {
            return StatusKind.INVITATION;
        }
        return StatusKind.NONE;
    }

    /** Selects the marker badge when the flag is set. */
    public static StatusKind badgeFromFlag(boolean marked) {
        if (marked) {
            return StatusKind.BADGE;
        }
        return StatusKind.NONE;
    }

    /**
     * Each test calls equals on the constant, so a null or unlisted game kind yields NONE instead
     * of throwing. DELETED gives the same badge that the deletion flag forces.
     */
    private static StatusKind mapStatus(GameKinds game) {
        if (GameKinds.WAITING.equals(game)) {
            return StatusKind.WAITING;
        }
        if (GameKinds.ACTIVE.equals(game)) {
            return StatusKind.ACTIVE;
        }
        if (GameKinds.FINISHED.equals(game)) {
            return StatusKind.FINISHED;
        }
        if (GameKinds.DELETED.equals(game)) {
            return StatusKind.DELETION;
        }
        return StatusKind.NONE;
    }
}
