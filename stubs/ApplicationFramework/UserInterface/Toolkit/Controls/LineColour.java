// Stand-in for the toolkit's LineColour: the colour a line of a heading is drawn in, by its role, resolved to a paint by the renderer's paints
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public enum LineColour {
    /** The text colour of an enabled heading. */
    TEXT,
    /** The text colour of a disabled heading. */
    DISABLED_TEXT;

    /** The paint that {@code paints} gives this colour. */
    public Object resolve(LinePaints paints) {
        return Objects.requireNonNull(paints, "paints").paintOf(this);
    }
}
