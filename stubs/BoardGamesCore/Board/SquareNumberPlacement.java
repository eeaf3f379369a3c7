// Stand-in for the game core's SquareNumberPlacement: the corner of a square where its number is drawn
package BoardGamesCore.Board;

public enum SquareNumberPlacement {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    /** The placement named by the text (like "top_left" or "TOP-LEFT"), top left when it names none. */
    public static SquareNumberPlacement fromText(String text) {
        if (text != null) {
            String name = text.trim().toUpperCase(java.util.Locale.ROOT).replace('-', '_').replace(' ', '_');
            for (SquareNumberPlacement placement : values()) {
                if (placement.name().equals(name)) {
                    return placement;
                }
            }
        }
        return TOP_LEFT;
    }

    public boolean isTop() {
        return this == TOP_LEFT || this == TOP_RIGHT;
    }

    public boolean isLeft() {
        return this == TOP_LEFT || this == BOTTOM_LEFT;
    }
}
