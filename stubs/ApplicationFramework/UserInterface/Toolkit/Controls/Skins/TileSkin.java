// Stand-in for the skins' TileSkin: a raised tile: its surface colour for a state, and painting it
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class TileSkin {
    public static final TileSkin DEFAULT = new TileSkin();

    private TileSkin() {
    }

    /** The tile's colour: the card colour, raised tiles lighter, with the state's tint laid over it. */
    public Color contentColor(ThemeSheet theme, SkinState state) {
        Color base = SkinPaint.colour(theme, ThemeKey.CARD_BACKGROUND);
        Color shaded = GradientStyle.shift(base, state.raised() ? 0.04f : -0.04f * state.focus());
        if (state.tint() == null) {
            return shaded;
        }
        Color tint = state.tint();
        return Color.rgba((shaded.red() + tint.red()) / 2, (shaded.green() + tint.green()) / 2,
                (shaded.blue() + tint.blue()) / 2, shaded.alpha());
    }

    public void paint(Canvas canvas, Rect bounds, SkinState state) {
        SkinPaint.fill(canvas.graphics(), bounds, 6, contentColor(canvas.paintContext().theme(), state).toAwt());
        if (state.focus() > 0) {
            SkinPaint.focusRing(canvas.graphics(), bounds, 6, 1, 2);
        }
    }
}
