/*
 * Renders a pill-shaped control as a theme-coloured frame around a centred label, optionally
 * preceded by a small check box when the pill is dismissible. Layout calls computePreferredSize
 * and createPadding, and painting goes through paintBackground, paintBorder and either
 * paintContent or paintCheckBox, which both reach paintLabel. paintLabel centres the label and the
 * optional box, and drawWrappedText then draws the label in up to three segments. The pill's tone
 * picks the fill, border and highlight colours, and the neutral tone or a dismissible pill falls
 * back to plain theme colours.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Insets;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSanitizer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorUtils;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.ThemeColors;

/// Control skin that renders a [StatusPillView] with an optional leading check box. Colours are
/// resolved from the live theme per [Tone].
final class CheckBoxSkin extends ControlSkin<StatusPillView> implements ControlRenderer<StatusPillView> {

	/// Side length of the leading check box.
	static final int BOX_SIZE = 10;
	/// Minimum row height, including the vertical padding.
	static final int MIN_ROW_HEIGHT = 19;
	static final int ROW_PADDING = 35;
	/// Alpha used by the check arc.
	static final int BORDER_ALPHA = 153;
	/// Stroke width for the check arc.
	static final int STROKE_WIDTH = 1;
	/// Start angle of the partial check arc.
	static final int START_ANGLE = 135;
	/// Sweep angle of the partial check arc.
	static final int SWEEP_ANGLE = 90;
	private static final int SPACING = 6;

	CheckBoxSkin() { super(SkinKind.CHECK_BOX); }

	@Override
	protected Size computePreferredSize(final StatusPillView pill, final LayoutContext metrics) {
		final ThemeSheet theme = metrics.getTheme();
		final Font font = resolveFont(theme);
		final var label = metrics.measureWidth(TextSanitizer.sanitize(pill.getText()), font);
		int contentWidth = label + (pill.isDismissible() ? 16 : 0);
		final int computedHeight = Math.max(metrics.getFontMetrics().getLineHeight(font), 10);
		Insets padding = createPadding(pill, theme);
		final int height = Math.max(MIN_ROW_HEIGHT - padding.getTop() - padding.getBottom(),
				computedHeight);
		return new Size(contentWidth, height);
	}

	@Override
	protected Insets createPadding(final StatusPillView pill, final ThemeSheet theme) {
		final var sideInset = theme.get(StyleKeys.HORIZONTAL_PADDING);
		final int verticalInset = theme.get(StyleKeys.VERTICAL_SPACING) / 2;
		return new Insets(verticalInset, sideInset, verticalInset, sideInset);
	}

	@Override
	protected void paintCheckBox(final StatusPillView pill, final PaintContext canvas,
		final Color fill) {
		final Rectangle body = getContentBounds(pill, canvas);
		if (body.isEmpty()) return;
		final var theme = canvas.getContext().getTheme();
		final var color = pill.isHighlighted() ? resolveHighlight(pill, theme) : fill;
		paintLabel(pill, canvas, theme, body, color);
	}

	/// Centers the label, after the optional check box, horizontally and vertically in the box.
	private static void paintLabel(final StatusPillView pill, final PaintContext canvas,
			final ThemeSheet theme, final Rectangle box, final Color color) {
		final Font font = resolveFont(theme);
		final String value = pill.getText();
		final int width =
			canvas.measureWidth(canvas.layout(TextSanitizer.sanitize(value)), font);
		final int gap = pill.isDismissible() ? 16 : 0;
		// Any space left over is split evenly and clamped at zero, so an over-wide label starts at
		// the box's left edge. For example, with a width of 100, a label of 40 and a gap of 16,
		// padX is (100 - 56) / 2 = 22. The check box then sits at x + 22 and the text at x + 38.
		final int padX = Math.max(0, (box.getWidth() - (width + gap)) / 2);
		int cx = box.getX() + padX;
		if (pill.isDismissible()) {
			paintIndicator(pill, canvas, theme, box, cx);
			cx += gap;
		}
		final FontMetrics metrics = canvas.getFontMetrics();
		final int fontHeight = metrics.getLineHeight(font);
		// floorDiv keeps the rounding downward even when the font is taller than the box and the
		// difference is negative.
		final int offsetY = Math.floorDiv(box.getHeight() - fontHeight, 2);
		final int baselineY = box.getY() + offsetY + metrics.getAscent(font);
		drawWrappedText(pill, canvas, font, color, value, cx, baselineY);
	}

	/// Draws the outlined check box; a dark filled box also gets a check arc unless the theme is compact.
	private static void paintIndicator(final StatusPillView pill, final PaintContext canvas,
			final ThemeSheet theme, final Rectangle box, final int boxX) {
		// The box is centred vertically; a content height of 19 gives floorDiv(9, 2) = 4 pixels
		// above it.
		final int offsetY = Math.floorDiv(box.getHeight() - BOX_SIZE, 2);
		final int boxY = box.getY() + offsetY;
		final var indicator =
			new Rectangle(boxX, boxY, BOX_SIZE, BOX_SIZE);
		// An expanded pill gets the ink fill, and the stroke always uses the opposite colour so
		// the outline stays visible against the fill.
		final var fill = pill.isExpanded() ? ChartColors.INK_COLOR : ChartColors.PAPER_COLOR;
		canvas.fillRectangle(indicator, fill);
		final boolean filled = ColorUtils.isDark(fill);
		final var stroke = filled ? ChartColors.PAPER_COLOR : ChartColors.INK_COLOR;
		canvas.strokeRectangle(indicator, stroke, 1);
		if (!filled) return;
		if (FrameRenderer.isCompactTheme(theme)) return;
		// A partial arc inside the box marks the check.
		final var tick = new Rectangle(boxX + 1, boxY + 1, 8, 8);
		if (tick.isEmpty()) return;
		canvas.strokeArc(tick, START_ANGLE, SWEEP_ANGLE,
			ColorUtils.withAlpha(ChartColors.PAPER_COLOR, BORDER_ALPHA), STROKE_WIDTH);
	}

	private static void drawWrappedText(final StatusPillView pill, final PaintContext canvas,
			final Font font, final Color color, final String text, final int startX,
			final int baselineY) {
		int length = text.length();
		final var firstTake = Math.min(length, pill.getPadding());
		length -= firstTake;
		var balanceTarget = pill.getMargin();
		final var secondTake = Math.min(length, balanceTarget);
		if (secondTake <= 0) {
			canvas.drawText(TextSanitizer.sanitize(text), startX, baselineY, font, color);
			return;
		}
		final String firstLine = text.substring(0, firstTake);
		final String secondLine = text.substring(firstTake, firstTake + secondTake);
		final var thirdStart = firstTake + secondTake;
		final String thirdLine = text.substring(thirdStart);
		final var advance =
			drawTextLine(canvas, firstLine, startX, baselineY, font, color);
		final int secondY = drawTextLine(canvas, secondLine, advance, baselineY,
			deriveFont(font), color);
		drawTextLine(canvas, thirdLine, secondY, baselineY, font, color);
	}

	private static int drawTextLine(final PaintContext canvas, final String text, int startX,
			final int baselineY, final Font font, final Color color) {
		if (text.isEmpty()) return startX;
		final var runs = canvas.layout(TextSanitizer.sanitize(text));
		canvas.drawText(runs, startX, baselineY, font, color);
		final var advance = canvas.measureWidth(runs, font);
		return startX + advance;
	}

	private static Font deriveFont(final Font base) {
		return new FontBuilder(base).build();
	}

	/// The font used for the pill label, shared with preferred-size measurement.
	static Font resolveFont(final ThemeSheet theme) {
		return deriveFont(theme.get(StyleKeys.FONT));
	}

	/// The label colour used while the pill is highlighted.
	private static Color resolveHighlight(final StatusPillView pill, final ThemeSheet theme) {
		// A dismissible pill or one with the neutral tone keeps the plain highlight text colour.
		// Every other tone blends its check colour with that colour at a factor of 0.35.
		if (pill.isDismissible() || pill.getTone() == Tone.NEUTRAL)
			return theme.get(StyleKeys.HIGHLIGHT_TEXT);
		return ColorUtils.blend(resolveCheckColor(pill, theme),
				theme.get(StyleKeys.HIGHLIGHT_TEXT), 0.35f);
	}

	private static Color resolveCheckColor(final StatusPillView pill, final ThemeSheet theme) {
		return pill.getTone() == Tone.VARIANT ? theme.get(StyleKeys.SECONDARY_COLOR)
				: ThemeColors.fromTheme(theme);
	}

	@Override
	protected Color resolveFill(final StatusPillView pill, final ThemeSheet theme) {
		if (pill.isDismissible() || pill.getTone() == Tone.NEUTRAL) return null;
		return resolveCheckColor(pill, theme);
	}

	@Override
	public Color paintBackground(final StatusPillView pill, final PaintContext canvas) {
		final var theme = canvas.getContext().getTheme();
		final var bounds = pill.getFrameBounds();
		final int radius = computeRadius(theme, bounds);
		// A highlighted pill with a tone border gets a double frame in that colour, and every
		// other case falls back to the plain frame for its checked state. The returned colour
		// depends only on the theme and the highlight state.
		final boolean checked = pill.isHighlighted();
		final Color border = resolveBorder(pill, theme);
		if (checked && border != null) {
			FrameRenderer.drawDoubleFrame(canvas, bounds, radius, border);
		} else {
			FrameRenderer.drawFrameForState(canvas, bounds, radius, checked, false);
		}
		return FrameRenderer.resolveBorderColor(theme, checked);
	}

	@Override
	public void paintContent(final StatusPillView pill, final PaintContext canvas,
			final Color fill) {
		final Rectangle body = getContentBounds(pill, canvas);
		if (body.isEmpty()) return;
		paintLabel(pill, canvas, canvas.getContext().getTheme(), body, fill);
	}

	@Override
	public void paintBorder(final StatusPillView pill, final PaintContext canvas) {
		final var theme = canvas.getContext().getTheme();
		final var bounds = pill.getFrameBounds();
		FrameRenderer.drawControlBorder(canvas, pill, bounds,
				computeRadius(theme, bounds));
	}

	/// The theme's corner radius, limited to half the height of the bounds.
	private static int computeRadius(final ThemeSheet theme, final Rectangle bounds) {
		final var maxRadius = theme.get(StyleKeys.CORNER_RADIUS);
		// Clamping to half the height keeps the rounded ends from overlapping. A radius of 8 on
		// bounds 12 pixels high becomes 6.
		final var effectiveHeight = bounds.getHeight() / 2;
		return Math.min(maxRadius, effectiveHeight);
	}

	private static Color resolveBorder(final StatusPillView pill, final ThemeSheet theme) {
		// Borders follow the same tone rules as fills: none for a dismissible or neutral pill, the
		// secondary palette's border for the variant tone, and the accent colour otherwise.
		if (pill.isDismissible() || pill.getTone() == Tone.NEUTRAL) return null;
		if (pill.getTone() == Tone.VARIANT)
			return theme.get(StyleKeys.SECONDARY_COLORS).getBorderColor();
		return FrameRenderer.getAccentColor(theme);
	}
}
