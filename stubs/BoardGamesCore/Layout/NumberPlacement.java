// Stand-in for the game core's NumberPlacement: where square numbers sit on the board
package BoardGamesCore.Layout;

import java.util.Locale;

public enum NumberPlacement {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    public static final NumberPlacement DEFAULT = TOP_LEFT;

    /** The placement with this name (case and separators ignored); an unknown name is refused. */
    public static NumberPlacement parse(String name) {
        if (name == null) {
            throw new IllegalArgumentException("No placement name");
        }
        return valueOf(name.trim().toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_'));
    }

    public boolean isBottom() {
        return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
    }

    public boolean isLeft() {
        return this == TOP_LEFT || this == BOTTOM_LEFT;
    }
}
