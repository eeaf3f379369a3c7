package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

/**
 * The colours of an evaluation overlay: low values (below the centre line), high values (above
 * it), the neutral colour of the cursor, and the fill ratio of a highlighted marker.
 */
public record MarkerStyle(Color lowColor, Color highColor, Color neutralColor, float highlightRatio) {

    /** The fill above the centre line: the high colour. */
    public Color aboveColor() {
        return highColor();
    }

    /** The fill below the centre line: the low colour. */
    public Color belowColor() {
        return lowColor();
    }
}
