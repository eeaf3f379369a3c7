// Stand-in for the online model's GameEndReason: how a game ended
package online.model;

public enum GameEndReason {
    CHECKMATE, RESIGNATION, TIMEOUT, ABORTED, DRAW_AGREED, DRAW_REPETITION, DRAW_STALEMATE, DRAW_MATERIAL, DRAW_MOVE_LIMIT;

    /** The constant whose code is given; an unknown code is refused. */
    public static GameEndReason fromCode(int code) {
        GameEndReason[] all = values();
        if (code < 0 || code >= all.length) throw new IllegalArgumentException("no GameEndReason " + code);
        return all[code];
    }
}
