// Stand-in for the skins' PainterSkin: a skin that paints a control in three steps (border, frame with the text colour, content)
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot;

/**
 * A skin for controls of type T whose painting comes in three steps: {@link #buildRender} draws the
 * border, {@link #releaseRender} draws the frame and gives the text colour, {@link #applyRender}
 * draws the content in that colour (through {@link #paintContent}).
 */
public class PainterSkin<T> extends Skin<T> {
    private final SkinStyle style;

    public PainterSkin() {
        this(SkinStyle.FLAT);
    }

    public PainterSkin(SkinStyle style) {
        this.style = style;
    }

    public SkinStyle style() {
        return style;
    }

    /** The control's size; a skin without a measure of its own takes what it is given. */
    public Size measure(T control, MeasureContext context, SizeConstraints constraints) {
        return null;
    }

    /** Draws the border. */
    public void buildRender(T control, PaintContext context) {
    }

    /** Draws the frame and gives the colour of the content. */
    public Color releaseRender(T control, PaintContext context) {
        return SkinPaint.colour(context.theme(), ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey.FOREGROUND);
    }

    /** Draws the content in the colour {@link #releaseRender} gave. */
    public void applyRender(T control, PaintContext context, Color colour) {
        paintContent(control, context, colour);
    }

    protected void paintContent(T control, PaintContext context, Color colour) {
    }

    /** Paints the control: border, frame, then the content in the frame's colour. */
    @SuppressWarnings("unchecked")
    @Override
    public void paintSkin(T control, RenderContext context) {
        PaintContext paint = context;
        buildRender(control, paint);
        applyRender(control, paint, releaseRender(control, paint));
    }

    // ---- the same steps as a renderer of any control (the skin is bound to controls of type T)

    @SuppressWarnings("unchecked")
    public RenderSnapshot buildRender(Control control, RenderContext context) {
        PaintContext paint = context;
        buildRender((T) control, paint);
        return new Colour(releaseRender((T) control, paint));
    }

    @SuppressWarnings("unchecked")
    public void applyRender(Control control, RenderContext context, RenderSnapshot render) {
        PaintContext paint = context;
        applyRender((T) control, paint, render instanceof Colour colour ? colour.colour()
                : releaseRender((T) control, paint));
    }

    public void releaseRender(Control control, RenderContext context) {
    }

    /** The snapshot of a render: the content colour the frame gave. */
    private record Colour(Color colour) implements RenderSnapshot {
    }
}
