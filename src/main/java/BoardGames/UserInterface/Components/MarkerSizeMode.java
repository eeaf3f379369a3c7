package BoardGames.UserInterface.Components;

import CommonLibrary.IntEnum;

/**
 * How a marker's size is derived from its weight.
 */
public final class MarkerSizeMode extends IntEnum<MarkerSizeMode> {
    /**
     * RADIUS rounds the radius and then doubles it. DIAMETER doubles first and then rounds.
     */
    private MarkerSizeMode(int value) {
        super(value);
    }

    public static final MarkerSizeMode RADIUS = new MarkerSizeMode(0);
    public static final MarkerSizeMode DIAMETER = new MarkerSizeMode(1);
}
