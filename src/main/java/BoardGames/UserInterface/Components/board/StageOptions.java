package BoardGames.UserInterface.Components.board;

/**
 * The board-stage options read from the settings: whether square notation shows and in which
 * colour, hover highlighting and lifting, the piece size in percent, the square-label style, the
 * move animation and whether the player moves second (so the board is flipped).
 */
record StageOptions(
        boolean showNotation,
        int textColor,
        boolean showHover,
        boolean liftOnHover,
        int pieceSize,
        LabelStyle labelStyle,
        StageAnimation animation,
        boolean playerIsSecond) {

    /**
     * Whether position resets are counted as history changes, so the board crossfades to the new
     * position: only when a crossfade is set.
     */
    boolean recordsHistory() {
        return animation.crossfadeMs() > 0;
    }
}
