// Stand-in for the skins' CardSkin: the look of cards: their base colour and pill shapes
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/** A card skin paints a control as a card; its static helpers paint card parts. */
public class CardSkin extends Skin<Object> implements Painter<Object> {
    /** Fills a card's rounded background inside {@code bounds}, {@code inset} in from each side. */
    public static void fillCard(PaintContext context, Rect bounds, int inset, Color fill) {
        int in = Math.max(0, inset);
        Rect inner = new Rect(bounds.x() + in, bounds.y() + in, Math.max(0, bounds.width() - 2 * in),
                Math.max(0, bounds.height() - 2 * in));
        SkinPaint.fill(context.graphics(), inner, 6, fill.toAwt());
    }

    protected CardSkin() {
        super(SkinKind.CARD);
    }

    public static CardSkin create() {
        return new CardSkin();
    }

    /** As a painter: paints the control with this skin. */
    @Override
    public void paint(Object control, PaintContext context) {
        if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Control c) {
            paint(c, context);
        }
    }

    /** The colour cards are filled with in the theme. */
    public static Color baseColor(ThemeSheet theme) {
        return SkinPaint.colour(theme, ThemeKey.CARD_BACKGROUND);
    }

    /** A pill: a rounded shape whose ends are half circles. */
    public static void fillPill(PaintContext context, Rect bounds, Color colour) {
        SkinPaint.fill(context.graphics(), bounds, bounds.height() / 2, colour.toAwt());
    }
}
