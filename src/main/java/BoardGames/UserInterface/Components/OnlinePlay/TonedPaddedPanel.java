/*
 * A container that wraps one child control with padding and paints a tone-dependent background.
 * Measuring subtracts the padding from the constraints, measures the child, then adds the padding
 * back. Layout places the child inside the frame and shrinks the padding proportionally when the
 * frame is too small. Padding comes from an explicit CardPadding resolved through theme metrics,
 * or from the theme's default padding on every side when none was given. A hidden child makes the
 * panel measure zero and clears the child's layout.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlVariant;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PanelSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FrameStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

public final class TonedPaddedPanel extends ContainerControl {

	private final Control panelContent;
	private final ContentKind tone;
	private final CardPadding padding;
	private final boolean highlighted;

	public TonedPaddedPanel(SemanticId virtualKey, String imageName, Control content, ContentKind tone) {
		this(virtualKey, imageName, content, tone, ControlVariant.DEFAULT);
	}

	public TonedPaddedPanel(SemanticId virtualKey, String imageName, Control content,
			ContentKind tone, ControlVariant variant) {
		// Passing null padding selects the theme's default padding, which is resolved again on
		// each measure and layout.
		this(virtualKey, imageName, content, tone, variant, null, false);
	}

	public TonedPaddedPanel(SemanticId virtualKey, String imageName, Control content,
			ContentKind tone, ControlVariant variant, CardPadding padding, boolean highlighted) {
		super(virtualKey, imageName, List.of(content), SemanticRole.GROUP, variant, null);
		this.panelContent = Objects.requireNonNull(content, "panelContent");
		this.tone = Objects.requireNonNull(tone, "tone");
		this.padding = padding;
		this.highlighted = highlighted;
	}

	public ContentKind getTone() {
		return tone;
	}

	@Override
	public boolean isContentEnabled() {
		// The panel counts as enabled only while its child is both visible and enabled.
		return panelContent.getVisibility().isVisible() && panelContent.isContentEnabled();
	}

	@Override
	protected boolean isInteractive() {
		return true;
	}

	@Override
	protected Size measureContent(LayoutContext measureContext, SizeConstraints constraints) {
		if (!panelContent.getVisibility().isVisible()) {
			return constraints.constrain(0L, 0L);
		}
		CardPadding pad = resolvePadding(measureContext.getThemeSheet());
		// Summing the padding in long avoids int overflow when large theme values are added.
		long padH = (long) pad.left() + pad.right();
		long padV = (long) pad.top() + pad.bottom();

		Extent width = constraints.width();
		Extent height = constraints.height();
		Extent cWidth = TonedPaddedPanel.clampBounds(width, padH);
		Extent cHeight = TonedPaddedPanel.clampBounds(height, padV);

		SizeConstraints cConstraints = new SizeConstraints(cWidth, cHeight);
		Size sC = panelContent.measure(measureContext, cConstraints);
		// For example, a child measuring 100x40 with 8 on every side gives 116x56 before the outer
		// constraints apply.
		return constraints.constrain(sC.width() + padH, sC.height() + padV);
	}

	@Override
	protected void layoutContent(LayoutContext layoutContext) {
		if (!this.panelContent.getVisibility().isVisible()) {
			this.panelContent.clearLayout();
			return;
		}
		Bounds frame = getBounds();
		CardPadding pad = resolvePadding(layoutContext.getThemeSheet());
		int fW = frame.width();
		int fH = frame.height();
		long padH = (long) pad.left() + pad.right();
		long padV = (long) pad.top() + pad.bottom();
		// Padding shrinks proportionally when the frame is smaller than it.
		int fCW = (int) Math.min(fW, padH);
		int fCH = (int) Math.min(fH, padV);
		// fCW is the horizontal padding actually used, capped at the frame width, and scaleToFit
		// gives the left side's share of it. For example, a frame width of 10 with left 8 and
		// right 12 (padH 20) gives a left offset of 10*8/20=4 and a child width of 0.
		int sPW = scaleToFit(fCW, pad.left(), padH);
		int sPH = scaleToFit(fCH, pad.top(), padV);
		int cX = frame.x() + sPW;
		int cY = frame.y() + sPH;
		int cW = fW - fCW;
		int cH = fH - fCH;
		Bounds cBounds = new Bounds(cX, cY, cW, cH);
		this.panelContent.layout(cBounds, layoutContext);
	}

	/**
	 * Returns the desired side's proportional share of the available space. A zero total padding
	 * returns 0, which avoids dividing by zero.
	 */
	private static int scaleToFit(int available, int desired, long required) {
		if (required <= 0L) {
			return 0;
		}
		return (int) ((long) available * desired / required);
	}

	private CardPadding resolvePadding(ThemeSheet themeSheet) {
		if (padding == null) {
			Integer defaultPadding = themeSheet.get(ThemeKeys.DEFAULT_PADDING);
			return new CardPadding(
					defaultPadding,
					defaultPadding,
					defaultPadding,
					defaultPadding);
		}
		// CardPadding takes its sides in the order top, right, bottom, left, and the same order is
		// used for the default padding.
		int paddingTop = ThemeMetrics.resolve(themeSheet, padding.top());
		int paddingRight = ThemeMetrics.resolve(themeSheet, padding.right());
		int paddingBottom = ThemeMetrics.resolve(themeSheet, padding.bottom());
		int paddingLeft = ThemeMetrics.resolve(themeSheet, padding.left());
		return new CardPadding(paddingTop, paddingRight, paddingBottom, paddingLeft);
	}

	/**
	 * Subtracts the padding from both limits, with neither going below 0. An unbounded maximum
	 * stays unbounded, and the minimum is capped at the maximum. For example, min 10 and max 100
	 * with amount 16 give between(0, 84).
	 */
	private static Extent clampBounds(Extent bounds, long amount) {
		long minDelta = Math.max(0L, bounds.min() - amount);
		int clampedLower = Math.toIntExact(minDelta);
		OptionalInt upper = bounds.max();
		if (upper.isEmpty()) {
			return Extent.atLeast(clampedLower);
		}
		long maxDelta = Math.max(0L, upper.getAsInt() - amount);
		int clampedUpper = Math.toIntExact(maxDelta);
		return Extent.between(Math.min(clampedLower, clampedUpper), clampedUpper);
	}

	@Override
	protected void paintBackground(PaintContext context) {
		Bounds bounds = getBounds();
		ThemeSheet theme = context.getSurface().getTheme();
		// Compact themes skip PanelSkin and ignore the tone, so only the highlighted flag changes
		// the fill color.
		if (FrameRenderer.isCompactTheme(theme)) {
			Integer radius = theme.get(ThemeKeys.CORNER_RADIUS);
			FrameStyle style = theme.get(ThemeKeys.FRAME_STYLE);
			RenderColor fillColor = highlighted ? style.highlightedFill() : style.normalFill();
			FrameRenderer.drawFrameWithColor(context, bounds, radius.intValue(), fillColor);
			return;
		}
		PanelSkin.paint(context, bounds, ToneStyles.resolve(theme, this.tone), this.highlighted);
	}
}
