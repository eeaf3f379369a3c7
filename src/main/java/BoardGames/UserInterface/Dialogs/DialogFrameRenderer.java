/*
 * Paints an InviteSection as a dialog frame: a background fill or a classic frame, a header strip
 * across the top, and a one-unit border. The section's highlighted state selects the highlighted
 * theme colors for the background, header and border. Measuring is left to the section's own
 * preferred size.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;
import BoardGames.UserInterface.Components.ClassicFrame;

final class DialogFrameRenderer implements ControlRenderer<InviteSection> {
	@Override
	public Size measure(InviteSection component, LayoutContext context, Constraints constraints) {
		return component.preferredSize(context, constraints);
	}

	@Override
	public void paint(InviteSection component, PaintContext context) {
		Rect bounds = component.getBounds();
		// Empty bounds paint nothing at all.
		if (bounds.isEmpty()) {
			return;
		}
		Theme theme = context.environment().theme();
		boolean invite = component.isHighlighted();
		Paint surface = theme.get(invite
			                      ? ThemeKey.HIGHLIGHTED_BACKGROUND
			                      : ThemeKey.BACKGROUND);
		boolean classic = ClassicFrame.isEnabled(theme);
		// When the classic frame is enabled, the frame drawing replaces the background fill.
		// Painting then stops right after the header, so no theme border is drawn over the frame.
		if (classic) {
			ClassicFrame.drawFrame(context, bounds, theme.get(ThemeKey.CLASSIC_FRAME_COLOR));
		} else {
			context.fill(bounds, surface);
		}
		int padding = 1;
		// The header height is 64 units scaled by the theme's metrics, so it stays the same
		// whatever the section's height.
		int headerHeight = ThemeMetrics.scale(theme, 64);
		int left = bounds.x();
		int top = bounds.y();
		// The header is inset by the padding on both sides. The clamp stops narrow bounds from
		// giving a negative width: width 1 gives 1 - 2 = -1, clamped to 0.
		int innerWidth = Math.max(0, bounds.width() - padding * 2);
		DialogHeader.drawHeader(context,
		                                new Rect(left + padding, top + padding,
		                                                           innerWidth, headerHeight),
		                                component.getHeading(),
		                                invite);
		if (classic) {
			return;
		}
		// The border width equals the padding, so the inset header sits just inside the border.
		context.drawBorder(bounds,
		                theme.get(invite
			                        ? ThemeKey.HIGHLIGHTED_BORDER
			                        : ThemeKey.BORDER),
		                padding);
	}
}
