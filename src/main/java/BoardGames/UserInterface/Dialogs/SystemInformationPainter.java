/*
 * Paints the row backgrounds of a SystemInformationSection and passes measuring back to the
 * section itself. Painting reads the active theme and does nothing under a compact theme.
 * Otherwise it asks the section for each row's rectangle by index and fills it, alternating two
 * theme colours.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * Paints the alternating row backgrounds of a {@link SystemInformationSection}.
 *
 */
final class SystemInformationPainter implements ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter<SystemInformationSection> {

    @Override
    public Size measure (final SystemInformationSection generic, final LayoutContext context, final Constraints constraints) {

        // The section sizes its own heading and key/value rows, so measuring is left to it.
        return generic.measure(context, constraints);
    }

    @Override
    public void paint (final SystemInformationSection generic, final PaintContext paint) {

        final ThemeSheet theme = paint.scope().activeTheme();

        /* A compact theme paints no row fills. */
        if (FrameRenderer.isCompactTheme(theme)) {
            return;
        }

        final Colour evenRow = (Colour) theme.get(StyleKeys.BACKGROUND);
        final Colour oddRow = (Colour) theme.get(StyleKeys.ALTERNATE_BACKGROUND);

        final int rows = generic.getRowCount();
        for (int row = 0; row < rows; row++) {
            // The section works out this rectangle from its heading's laid-out bounds plus the
            // row's index times the scaled row spacing.
            final Rectangle bounds = generic.getRowBounds(row, theme);
            if (bounds.isEmpty()) {
                continue;
            }

            // Row 0 gets the background, row 1 the alternate background, row 2 the background
            // again, and so on.
            paint.fillRect(bounds, row % 2 == 0 ? evenRow : oddRow);
        }
    }
}
