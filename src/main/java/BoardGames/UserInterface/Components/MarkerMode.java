/*
 * Two int-backed modes: WITH_BLUNDER lets paintMarkers ring the selected marker; AT_CURSOR lets
 * paintCursorMarker ring a partnered point.
 */
package BoardGames.UserInterface.Components;

import CommonLibrary.IntEnum;

/**
 * Represents how a marker is rendered
 */
public final class MarkerMode extends IntEnum<MarkerMode> {
    private MarkerMode(int value) {
        super(value);
    }

    public static final MarkerMode WITH_BLUNDER = new MarkerMode(0);
    public static final MarkerMode AT_CURSOR    = new MarkerMode(1);
}
