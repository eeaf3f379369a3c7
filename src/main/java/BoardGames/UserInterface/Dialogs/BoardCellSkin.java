/*
 * A decorated card skin that frames its card using the theme's border width. createBinding wraps a
 * fresh instance in a SkinBackedPainter and binds it to the card style slot. measureCell and
 * paintFrame both read the theme from the render context's environment before drawing. measureCell
 * draws the frame and returns the content bounds placed by FrameRenderer's vertical centring.
 * computeBounds leaves sizing to the card itself.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardView;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutConstraints;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeValues;

import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;
import BoardGames.UserInterface.Components.SkinBackedPainter;

/**
 * Card skin that draws its frame through {@link FrameRenderer}, using the theme's
 * {@link StyleKeys#BORDER_WIDTH}.
 */
final class BoardCellSkin
        extends ControlSkin<CardView>
        implements ControlRenderer {

    /** Binds a fresh skin instance to the card style slot. */
    static StyleBinding<CardView> createBinding() {
        // Each call builds its own skin, so no two bindings share a skin instance.
        return new StyleBinding<>(
                Card.STYLE,
                SkinBackedPainter.wrap(new BoardCellSkin()));
    }

    BoardCellSkin() {
        // The decorated mode is fixed here for every instance; the constructor takes no arguments.
        super(SkinMode.DECORATED);
    }

    /**
     * Draws the frame as a side step of measuring, then returns a result built from the content
     * bounds and the same theme, so the frame and the centring both use one theme snapshot.
     */
    public RenderResult measureCell(CardView control, RenderContext painter) {
        ThemeValues t =
                painter.getEnvironment().getTheme();
        FrameRenderer.drawFrame(painter, control.getBorder(),
                t.get(StyleKeys.BORDER_WIDTH).intValue());
        return FrameRenderer.centerVertically(t, control.getContent().bounds());
    }

    /**
     * Only forwards to paintHighlight, so what this draws is whatever the override below draws.
     */
    public void paintCell(CardView control, RenderContext painter, RenderResult result) {
        paintHighlight(control, painter, result);
    }

    /**
     * Draws the control border from the card's own border and the theme's border width, as
     * measureCell does with FrameRenderer.drawFrame.
     */
    public void paintFrame(CardView control, RenderContext painter) {
        ThemeValues t =
                painter.getEnvironment().getTheme();
        FrameRenderer.drawControlBorder(painter, control,
                control.getBorder(), t.get(StyleKeys.BORDER_WIDTH).intValue());
    }

    /**
     * Takes the card's own computed size unchanged; the skin adds nothing for its frame.
     */
    public Extent computeBounds(CardView control, LayoutConstraints constraints, SizeHints hints) {
        return control.computeSize(constraints, hints);
    }

    @Override
    protected void paintHighlight(CardView control, RenderContext painter, RenderResult result) {
    }
}
