package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutPass;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeterControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Valued;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrappedText;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextSkins;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinBase;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinDefaults;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Measurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLines;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FrameStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Components.ControlRenderer;
import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * Label skin that draws plain-text labels as a shortened text followed by a
 * right-aligned descriptor.
 */
final class TruncatingLabelSkin<C extends Valued> extends SkinBase<C> implements ControlRenderer<C> {

	/** Number of leading label characters retained before the ellipsis. */
	private static final int MAX_PREFIX_LENGTH = 3;

	/** Unicode ellipsis marking intentionally clipped label text. */
	private static final String ELLIPSIS = String.valueOf('…');
	static int getPadding(ThemeSheet theme) {
		return SkinMetrics.padding(theme);
	}
	/**
	 * Build a truncating skin with the default layout metrics.
	 */
	TruncatingLabelSkin() {
		super(SkinDefaults.DEFAULT);
	}

	/**
	 * Measure the text width, plus the gap and descriptor width for plain-text
	 * labels, with padding on both sides. Height is the line height plus twice the
	 * larger of the two minimum heights.
	 */
	@Override
	public Size measure(C subject, LayoutPass pass, Measurer measurer) {
		ThemeSheet theme = pass.theme();
		Font font = theme.require(StyleKeys.FONT);
		int gap = theme.require(StyleKeys.GAP);
		int themeMinimumHeight = theme.require(StyleKeys.MIN_HEIGHT);
		TextValue contentText = textOf(subject);
		int contentWidth = pass.textWidth(contentText, font);
		// A plain-text label also reserves room for its text() beside it. Example: label 80, text
		// 40, gap 8, padding 6 gives 80+8+40+12 = 140.
		if (contentText instanceof PlainTextLabel label) {
			TextValue prefix = TextValue.of(label.text());
			int descriptorWidth = pass.textWidth(prefix, font);
			contentWidth += gap + descriptorWidth;
		}
		int width = contentWidth + 2 * getPadding(theme);
		int contentHeight = pass.fontMetrics().lineHeight(font);
		int minimumWidgetHeight = SkinMetrics.minimumHeight(theme);
		// Example: line height 16 with minimums 4 and 6 gives 16 + 2*6 = 28.
		int height = contentHeight + 2 * Math.max(minimumWidgetHeight, themeMinimumHeight);
		return measurer.size(width, height);
	}

	/**
	 * Draw vertically centred text inside the padded width. A plain-text label
	 * draws its text, kept at least as wide as its prefix and ellipsis, and the
	 * wrapped descriptor at the right edge.
	 */
	protected void drawText(C subject, Canvas canvas, Fill fill) {
		Rect bounds = subject.bounds();
		// Empty bounds draw nothing, which also covers a zero-sized label.
		if (bounds.isEmpty()) {
			return;
		}
		ThemeSheet theme = canvas.context().theme();
		Font font = theme.require(StyleKeys.FONT);
		int gap = theme.require(StyleKeys.GAP);
		FontMetrics metrics = canvas.fontMetrics();
		int lineHeight = metrics.lineHeight(font);
		int baseline = metrics.baseline(font);
		int availableHeight = bounds.height();
		// Clamped at zero so that a line taller than the bounds starts at the top edge. Example:
		// height 30 and line 16 give an offset of 7.
		int top = bounds.top() + Math.max(0, (availableHeight - lineHeight) / 2);
		int y = top + baseline;
		int padding = getPadding(theme);
		int x = bounds.left() + padding;
		// Padding wider than the bounds leaves a zero width, not a negative one.
		int width = Math.max(0, bounds.width() - 2 * padding);
		boolean active = subject.isActive();
		Fill contentFill = fill;
		TextValue contentText = textOf(subject);
		if (contentText instanceof PlainTextLabel label) {
			String text = label.text();
			TextValue textValue = TextValue.of(text);
			int textWidth = canvas.measureText(textValue, font);
			int descriptorWidth = canvas.measureText(label, font);
			int availableContentWidth = Math.max(0, width - gap);
			// The text takes whatever the descriptor leaves, but never less than its prefix plus
			// ellipsis. Example: width 200, gap 8, descriptor 60 and truncated 25 give keep 132
			// and budget 60. With descriptor 180, keep is 25 and the budget is 167.
			int keepWidth = Math.max(measureTruncated(text, textWidth, canvas, font), availableContentWidth - descriptorWidth);
			int descriptorWidthBudget = Math.max(0, availableContentWidth - keepWidth);
			canvas.drawText(textValue, x, y, font, contentFill, keepWidth);
			// True when the subject is active and not checked, and is either emphasised or not a
			// meter control.
			boolean accented = !(!label.isEmphasised()
				&& (Object) subject instanceof MeterControl)
				&& active
				&& !isChecked(subject);
			Fill descriptorFill = accented ? theme.require(StyleKeys.HIGHLIGHT_FILL) : contentFill;
			WrappedText wrapped = canvas.wrap(label, font, descriptorWidthBudget);
			int wrappedHeight = wrapped.height();
			TextLines descriptorLines = wrapped.lines();
			int descriptorX = x + width - Math.min(descriptorWidth, descriptorWidthBudget);
			// A descriptor that wraps to no height is not drawn.
			if (wrappedHeight > 0) {
				canvas.drawLines(descriptorLines, descriptorX, y, font, descriptorFill);
			}
			// Returning here keeps the plain renderer from drawing the label a second time.
			return;
		}
		TextSkins.PLAIN.draw(canvas, contentText, x, y, font, contentFill, width);
	}

	/**
	 * Return the width of the retained prefix and ellipsis, at most the full width.
	 */
	private static int measureTruncated(String text, int fullWidth, Canvas canvas, Font font) {
		// min() keeps substring in range for text shorter than three characters.
		int retained = Math.min(text.length(), MAX_PREFIX_LENGTH);
		TextValue retainedText = TextValue.of(text.substring(0, retained));
		int retainedWidth = canvas.measureText(retainedText, font);
		int ellipsisWidth = canvas.measureText(TextValue.of(ELLIPSIS), font);
		// Capped so short text is never widened. Example: "Bishop" gives the width of "Bis…", but
		// "Ox" gives the width of "Ox".
		return Math.min(fullWidth, retainedWidth + ellipsisWidth);
	}

	/**
	 * Extract the model text from a meter control or from a text control.
	 */
	private static TextValue textOf(Valued subject) {
		if ((Object) subject instanceof MeterControl meter) {
			return meter.text();
		}
		// Any subject that is not a meter control must be a TextControl, or this cast throws
		// ClassCastException.
		return ((TextControl) (Object) subject).text();
	}

	/**
	 * Whether the subject is a checked meter control.
	 */
	protected boolean isChecked(C subject) {
		if ((Object) subject instanceof MeterControl meter) {
			return meter.isChecked();
		}
		return false;
	}

	/** Progress of a meter control; zero for other controls. */
	protected float getProgress(C subject) {
		if ((Object) subject instanceof MeterControl meter) {
			return meter.progress();
		}
		return 0f;
	}

	/**
	 * Fill the rounded body when it is not fully transparent and return the
	 * border fill.
	 */
	@Override
	public Fill buildRender(C subject, Canvas canvas) {
		ThemeSheet theme = canvas.context().theme();
		boolean active = subject.isActive();
		Fill body = pickFill(subject, theme, active);
		// Inactive subjects get alpha 0 from pickFill, so no body is drawn for them.
		if (body.alpha() > 0) {
			canvas.fillRoundRect(subject.bounds(), theme.require(StyleKeys.RADIUS), body);
		}
		return FrameRenderer.resolveBorderColor(theme, active);
	}

	/**
	 * Resolve the body fill: the pressed fill for an active checked subject,
	 * otherwise the normal fill with its alpha scaled by progress while active.
	 */
	private Fill pickFill(C subject, ThemeSheet theme, boolean active) {
		FrameStyle frameStyle = theme.require(StyleKeys.FRAME_STYLE);
		if (active && isChecked(subject)) {
			return frameStyle.pressed();
		}
		Fill base = frameStyle.normal();
		float progress = active ? getProgress(subject) : 0f;
		// Example: alpha 200 at progress 0.25 gives 50. When inactive the progress is 0, so the
		// body is transparent.
		int scaledAlpha = Math.round(base.alpha() * progress);
		return Fill.of(base.red(), base.green(), base.blue(), scaledAlpha);
	}

	/**
	 * Draw the label text.
	 */
	@Override
	public void applyRender(C subject, Canvas canvas, Fill ctx) {
		drawText(subject, canvas, ctx);
	}

	/**
	 * Draw the control border through {@link FrameRenderer}, except for checked subjects.
	 */
	@Override
	public void releaseRender(C subject, Canvas canvas) {
		// Checked subjects are drawn with no border.
		if (isChecked(subject)) {
			return;
		}
		ThemeSheet theme = canvas.context().theme();
		Rect bounds = subject.bounds();
		FrameRenderer.drawControlBorder(canvas, subject, bounds, theme.require(StyleKeys.RADIUS));
	}
}
