package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.GaugeRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FlatSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorOps;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.ThemeColors;

/**
 * Paints a {@link DifficultyGauge} as a row of {@link DifficultyGauge#BAND_COUNT}
 * filled/empty square segments, with the leftmost N segments filled (where N
 * is the gauge's current filled count) and the remainder drawn as empty boxes.
 * Compact themes use flat fills, with an outline on empty segments; otherwise
 * filled segments use the flat skin and empty ones a bordered gradient box.
 */
final class DifficultyGaugePainter implements GaugeRenderer<DifficultyGauge> {

	@Override public Extent measure(DifficultyGauge control, MeasureContext ctx, Constraints c) {
		return DifficultyGauge.measureBands(ctx.theme(), c);
	}

	@Override public void paint(DifficultyGauge control, Painter paint) {
		Rect b = control.bounds();
		if (b.isEmpty()) return;

		// Ranges from 0 to BAND_COUNT.
		int filled = control.getDifficultyBand();
		// Nothing is drawn while no band is active.
		if (filled <= 0) return;

		ThemeSheet theme = paint.context().theme();
		// Must match DifficultyGauge.BAND_SIZE and BAND_GAP, or segments overrun or fall short of
		// the measured width.
		int bandSize = ThemeMetricsSpec.dimension(theme, 8);
		int gap = ThemeMetricsSpec.dimension(theme, 4);
		int count = DifficultyGauge.BAND_COUNT;

		int startX = b.left();
		// Centers the band row: height 20 with 8 px bands starts 6 px down.
		int cy = b.top() + b.height() / 2 - bandSize / 2;

		// Used only by the non-compact path.
		Color activeFill = ThemeColors.fromTheme(theme);
		boolean compact = FrameRenderer.isCompactTheme(theme);

		for (int i = 0; i < count; i++) {
			// At unit scale the cells start at 0, 12, 24, 36 and 48, ending at 56, the measured
			// width.
			int cx = startX + i * (bandSize + gap);
			Rect cell = new Rect(cx, cy, bandSize, bandSize);
			if (compact) {
				paintCompactBand(paint, theme, cell, i < filled);
			} else if (i < filled) {
				FlatSkin.INSTANCE.paint(paint, cell, activeFill);
			} else {
				paintEmptyBand(paint, theme, cell);
			}
		}
	}

	private static void paintCompactBand(Painter paint, ThemeSheet theme, Rect cell, boolean filled) {
		if (filled) {
			paint.fillRect(cell, FrameRenderer.getAccentColor(theme));
			return;
		}
		paint.fillRect(cell, theme.get(StyleKeys.PALETTE).surface());
		// The outline is drawn after the surface fill so it stays visible on top.
		paint.fillRect(cell, theme.get(StyleKeys.SLOTS).active(), 1);
	}

	private static void paintEmptyBand(Painter paint, ThemeSheet theme, Rect cell) {
		Color base = theme.get(StyleKeys.BASE_COLOR);
		// Gradient runs from 18% lighter to 4% darker than the theme base color.
		Color start = ColorOps.lighten(base, 18 / 100f);
		Color end = ColorOps.darken(base, 4 / 100f);
		paint.fillRect(cell, new Gradient(start, end, GradientKind.DEFAULT));
		paint.fillRect(cell, theme.get(StyleKeys.OUTLINE), 1);
	}

}
