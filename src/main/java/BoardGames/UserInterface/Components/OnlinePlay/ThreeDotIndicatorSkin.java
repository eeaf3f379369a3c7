package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.IndicatorSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabIndicator;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabIndicators;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMixer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeToken;

/**
 * Skin that draws a tab indicator as three dots centred in its bounds, with a focus ring when
 * it is selected and focused.
 */
final class ThreeDotIndicatorSkin extends IndicatorSkin {

	private static final int DOT_SIZE = 2;

	private static final int GAP = 3;

	private static final int DOT_COUNT = 3;

	private static final int INSET = 0;

	/** Blend weight of the two theme colours used for the selected state. */
	private static final float BLEND_RATIO = 0.35f;

	static SkinBinding<TabIndicator> create() {
		var skin = new ThreeDotIndicatorSkin();
		return new SkinBinding<>(TabIndicators.TYPE, skin);
	}

	@Override
	public void paint(TabIndicator indicator, PaintContext graphics) {
		var bounds = indicator.getBounds();
		// Empty bounds draw nothing, not even the focus ring.
		if (bounds.isEmpty()) {
			return;
		}
		var sheet = graphics.getEnvironment().getTheme();
		var selected = indicator.isSelected();
		var color = pickDotColor(sheet, selected);
		// Dot and gap are scaled by the theme, so spacing follows the theme's scale.
		var dot = ThemeMetrics.scaled(sheet, DOT_SIZE);
		var gap = ThemeMetrics.scaled(sheet, GAP);
		// Centre the row of dots horizontally and vertically in the bounds.
		var lane = DOT_COUNT * dot + (DOT_COUNT - 1) * gap;
		var width = bounds.getWidth();
		var height = bounds.getHeight();
		var originX = bounds.getX() + (width - lane) / 2;
		var originY = bounds.getY() + (height - dot) / 2;
		var cursor = originX;
		for (int index = 0; index < DOT_COUNT; index++) {
			graphics.fill(new Rect(cursor, originY, dot, dot), color);
			cursor += dot + gap;
		}
		// With an inset of 0, the ring follows the bounds themselves.
		if (selected && indicator.isFocused()) {
			FocusPainter.paintFocusRing(graphics, bounds, INSET);
		}
	}

	/** Colour of the dots for the given state, taken from the theme. */
	private static Paint pickDotColor(ThemeSheet sheet, boolean selected) {
		if (!selected) {
			return (Paint) sheet.get(ThemeToken.MUTED_FOREGROUND);
		}
		// Selected dots blend accent and foreground with a ratio of 0.35. Unselected dots use the
		// muted foreground alone.
		return ColorMixer.mix((Paint) sheet.get(ThemeToken.ACCENT), (Paint) sheet.get(ThemeToken.FOREGROUND), BLEND_RATIO);
	}
}
