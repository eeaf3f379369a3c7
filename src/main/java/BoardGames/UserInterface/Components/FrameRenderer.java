package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.BaseControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractionState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AccentColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Colors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SkinColors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SkinKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemePalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSlots;

/**
 * Static drawing helpers for themed frames, focus rings, indicators and split bars, together with
 * the theme color lookups they use.
 *
 * <p>The class also exposes stateless color-resolution helpers ({@link #resolveFrameColor},
 * {@link #resolveBorderColor}, {@link #pickCheckColor}, and {@link #isCompactTheme}) used both
 * internally and by callers that fold state into color selection before calling {@link
 * #drawFrame} or its variants.
 */
public final class FrameRenderer {

	/**
	 * Also the shift applied to the inner layer of double and nested frames, and the amount their
	 * corner radius is reduced by.
	 */
	public static final int SPACING_SMALL = 1;         // pixel offset for double/nested frames
	/**
	 * Vertical inset of the check box, and the value handed to SkinPainter.drawSkin for control
	 * borders.
	 */
	public static final int SPACING_MEDIUM = 2;

	private static final int BORDER_WIDTH = 3;         // width of the selection indicator strip
	private static final int CORNER_RADIUS = 16;       // maximum height of the selection indicator strip
	private static final int HALF_PADDING = 2;         // inset of the outer fill in nested frames
	private static final int TRACK_HEIGHT = 4;         // horizontal inset of the check box

	private static final int STROKE_WIDTH = 2;         // stroke width of the inner outline in nested frames
	/**
	 * Outline width; also subtracted from corner radii so inner shapes follow the outline's curve.
	 */
	private static final int LINE_WIDTH = 1;
	private static final int FOCUS_WIDTH = 1;          // inset of the focus ring

	/** Alpha fraction applied when a component is disabled. */
	private static final float DIM_FACTOR = 0.3f;

	private static final int INDICATOR_INSET = 2;

	/** Alpha numerator, out of {@link #ALPHA_MAX}, applied by {@link #fadeColor}. */
	private static final int ALPHA_BASE = 0x2A;
	/**
	 * Fade keeps 0x2A/0xFF of the alpha, about 16%: alpha 255 becomes 42, alpha 128 becomes 21.
	 */
	private static final int ALPHA_MAX = 0xFF;

	/** Fully transparent sentinel returned by {@link #pickCheckColor} for the idle fill state. */
	private static final Color TRANSPARENT = Color.of(0, 0, 0, 0);

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private FrameRenderer() {
	}

	/**
	 * Returns {@code true} when the mode of {@code theme} is compact.
	 */
	public static boolean isCompactTheme(ThemeSheet theme) {
		return theme.get(StyleKeys.MODE).isCompact();
	}

	/** Whether {@code theme} draws frames on a dark background: the compact mode on a dark ground. */
	public static boolean usesDarkFrame(ThemeSheet theme) {
		if (!isCompactTheme(theme)) return false;
		ThemeAccent background = theme.get(StyleKeys.BACKGROUND);
		return background != null && Colors.isDark(background.color());
	}

	/** Whether the skin brings its own check accent, which a themed check mark is drawn in. */
	public static boolean usesThemedCheck(SkinColors skin) {
		return skin != null && skin.get(SkinKey.CHECK_ACCENT) != null;
	}

	/** The colour a highlighted frame is outlined in: the palette's highlight. */
	public static Color highlightColor(ThemeSheet theme) {
		return theme.get(StyleKeys.PALETTE).highlight();
	}

	/**
	 * The paint a framed control is filled with in an interaction state: the frame colour of a
	 * disabled control, of an active (selected) one, or of an enabled one (see
	 * {@link #resolveFrameColor}).
	 */
	public static Paint resolvePaint(ThemeSheet theme, InteractionState state) {
		boolean enabled = state == null || state.isInteractive();
		boolean active = state == InteractionState.ACTIVE;
		return resolveFrameColor(theme, enabled, active);
	}

	/** The colour of a framed control's text in an interaction state: muted while disabled. */
	public static Color getTextColor(ThemeSheet theme, InteractionState state) {
		ThemePalette palette = theme.get(StyleKeys.PALETTE);
		boolean enabled = state == null || state.isInteractive();
		return enabled ? palette.text() : palette.muted();
	}

	/** The paint of the theme's accent. */
	public static Paint accentPaint(ThemeSheet theme) {
		return ((AccentColor) theme.get(StyleKeys.ACCENT)).paint();
	}

	/**
	 * The colour of the one-pixel dividers between rows and header of the compact theme.
	 */
	public static Color dividerColor(ThemeSheet theme) {
		return theme.get(StyleKeys.DIVIDER).color();
	}

	/**
	 * Draws the standard themed frame: an inset rounded fill using the theme's accent base
	 * color, plus a 1 px outline in the accent outline color.
	 *
	 * @param screen      the rendering context
	 * @param rect        the bounds to draw; no-op if empty
	 * @param cornerRadius corner radius in pixels
	 */
	public static void drawFrame(Painter screen, Rect rect, int cornerRadius) {
		Color surfaceColor = screen.context().theme().get(StyleKeys.ACCENT).base();
		drawFrameWithColor(screen, rect, cornerRadius, surfaceColor);
	}

	/**
	 * Draws a frame using an explicit {@code surfaceColor} instead of the theme's default accent base.
	 * Allows callers to substitute per-item or per-state fill colors while keeping outline
	 * rendering consistent with {@link #drawFrame}.
	 *
	 * @param screen      the rendering context
	 * @param rect        the bounds to draw; no-op if empty
	 * @param cornerRadius corner radius in pixels
	 * @param surfaceColor fill color for the interior of the frame
	 */
	public static void drawFrameWithColor(Painter screen, Rect rect, int cornerRadius, Color surfaceColor) {
		if (rect.isEmpty()) return;

		ThemeAccent accent = screen.context().theme().get(StyleKeys.ACCENT);
		// The fill goes first so the outline drawn next stays visible along the edge.
		drawInnerFrame(screen, rect, cornerRadius, surfaceColor);
		screen.drawRoundRect(rect, cornerRadius, accent.outline(), LINE_WIDTH);
	}

	/**
	 * {@link #drawFrameWithColor(Painter, Rect, int, Color)} for bounds given as a {@link Rectangle}
	 * and a fill given as any {@link Paint} (such as an accent colour's paint).
	 */
	public static void drawFrameWithColor(Painter screen, Rectangle rectangle, int cornerRadius, Paint surface) {
		Rect rect = new Rect(rectangle.x(), rectangle.y(), rectangle.width(), rectangle.height());
		if (rect.isEmpty()) return;

		ThemeAccent accent = screen.context().theme().get(StyleKeys.ACCENT);
		// As above: the fill, 1 px inside, first; then the outline.
		Rect body = inset(rect, STROKE_WIDTH - LINE_WIDTH);
		if (!body.isEmpty()) {
			screen.drawRoundRect(body, Math.max(0, cornerRadius - LINE_WIDTH), surface);
		}
		screen.drawRoundRect(rect, cornerRadius, accent.outline(), LINE_WIDTH);
	}

	/**
	 * Draws only the inner fill of a frame (1 px inset from {@code rect}), without the outer outline.
	 * Used by callers that manage their own stroke around the frame.
	 *
	 * @param surfaceColor fill color; should itself carry alpha for translucent surfaces
	 */
	public static void drawInnerFrame(Painter screen, Rect rect, int cornerRadius, Color surfaceColor) {
		// STROKE_WIDTH - LINE_WIDTH is 1, so the body sits just inside the outline: 20x10 at (0,0)
		// becomes 18x8 at (1,1).
		Rect body = inset(rect, STROKE_WIDTH - LINE_WIDTH);
		if (body.isEmpty()) return;
		// The radius shrinks by the same inset so the corners stay concentric, and is clamped so a
		// radius of 0 never goes negative.
		screen.drawRoundRect(body, Math.max(0, cornerRadius - LINE_WIDTH), surfaceColor);
	}

	/**
	 * Draws a themed frame whose fill color is chosen based on enabled and selected state.
	 * Selected frames use the theme's {@code highlight} palette color; enabled frames use the
	 * accent base; disabled frames use the theme's {@code shadow} color regardless of selection.
	 *
	 * @param screen       the rendering context
	 * @param rect         the bounds to draw
	 * @param cornerRadius corner radius in pixels
	 * @param enabled      whether the component is enabled
	 * @param selected     whether the component is selected or active
	 */
	public static void drawFrameForState(Painter screen, Rect rect, int cornerRadius, boolean enabled, boolean selected) {
		Color surfaceColor = resolveFrameColor(screen.context().theme(), enabled, selected);
		drawFrameWithColor(screen, rect, cornerRadius, surfaceColor);
	}

	/**
	 * Returns the frame fill color appropriate for the given enabled and selected state:
	 * {@code shadow} if disabled, otherwise {@code highlight} if selected, otherwise the accent base.
	 */
	public static Color resolveFrameColor(ThemeSheet theme, boolean enabled, boolean selected) {
		ThemeAccent accent = theme.get(StyleKeys.ACCENT);
		ThemePalette palette = theme.get(StyleKeys.PALETTE);
		Color surfaceColor = accent.base();
		// Order matters: the disabled check runs last so shadow wins even for a selected frame.
		if (selected) surfaceColor = palette.highlight();
		if (!enabled) surfaceColor = palette.shadow();

		return surfaceColor;
	}

	/** Paints a control's surface: the standard themed frame (see {@link #drawFrame}). */
	public static void paintControlSurface(Painter screen, Rect rect, Integer cornerRadius) {
		drawFrame(screen, rect, cornerRadius == null ? 0 : cornerRadius);
	}

	/**
	 * Draws a focused control's frame: filled with {@code fill} and ringed with {@code ring}, on a
	 * renderer that paints (a paint context); nothing on one that does not.
	 */
	public static void paintFocusedFrame(ControlPainter<?> renderer, Rect rect, Integer cornerRadius, Paint fill, Paint ring) {
		if (rect.isEmpty() || !(renderer instanceof Painter<?> screen)) return;
		int radius = cornerRadius == null ? 0 : cornerRadius;
		screen.fillRoundRect(rect, radius, fill);
		screen.drawRoundRect(rect, radius, ring, FOCUS_WIDTH);
	}

	/** Draws the themed frame for a state on a renderer that paints (see {@link #drawFrameForState}). */
	public static void paintFrame(ControlPainter<?> renderer, Rect rect, Integer cornerRadius, boolean enabled, boolean selected) {
		if (renderer instanceof Painter<?> screen) {
			drawFrameForState(screen, rect, cornerRadius == null ? 0 : cornerRadius, enabled, selected);
		}
	}

	/** The paint of a framed control's content: the selected text colour while focused, else the text colour. */
	public static Paint contentPaint(ThemeSheet theme, boolean focused) {
		return focused ? theme.get(StyleKeys.SELECTED_TEXT) : theme.get(StyleKeys.TEXT);
	}

	/** Draws the themed frame for a state, the same as {@link #drawFrameForState}. */
	public static void paintFrame(Painter screen, Rect rect, int cornerRadius, boolean enabled, boolean selected) {
		drawFrameForState(screen, rect, cornerRadius, enabled, selected);
	}

	/** Fills a round dot (a circle in a square {@code rect}) in {@code color}. */
	public static void paintDot(Painter screen, Rect rect, Color color) {
		if (rect.isEmpty()) return;
		screen.drawRoundRect(rect, (Math.min(rect.width(), rect.height()) + 1) / 2, color);
	}

	/** Fills a pill (a rectangle with fully rounded ends) in {@code color}. */
	public static void paintPill(Painter screen, Rect rect, Color color) {
		if (rect.isEmpty()) return;
		screen.drawRoundRect(rect, (rect.height() + 1) / 2, color);
	}

	/**
	 * Outlines {@code rect} with edges {@code thickness} pixels wide in {@code tint}, inside the
	 * rectangle.
	 */
	public static void drawTintedFrame(Painter screen, Rect rect, int thickness, Color tint) {
		if (rect.isEmpty() || thickness <= 0) return;
		int edge = Math.min(thickness, Math.min(rect.width(), rect.height()));
		screen.fillRect(new Rect(rect.x(), rect.y(), rect.width(), edge), tint);
		screen.fillRect(new Rect(rect.x(), rect.y() + rect.height() - edge, rect.width(), edge), tint);
		screen.fillRect(new Rect(rect.x(), rect.y(), edge, rect.height()), tint);
		screen.fillRect(new Rect(rect.x() + rect.width() - edge, rect.y(), edge, rect.height()), tint);
	}

	/** Draws a frame filled with the accent {@code paint}, rounded by {@code cornerRadius}. */
	public static void drawAccentFrame(Painter screen, Rect rect, Integer cornerRadius, Paint paint) {
		if (rect.isEmpty()) return;
		screen.drawRoundRect(rect, cornerRadius == null ? 0 : cornerRadius, paint);
	}

	/**
	 * Returns the border color for the given focused state.
	 * Focused borders use the theme's active border color; unfocused use the idle border color.
	 */
	public static Color resolveBorderColor(ThemeSheet theme, boolean focused) {
		if (!focused) return theme.get(StyleKeys.BORDER_IDLE);
		return theme.get(StyleKeys.BORDER_ACTIVE);
	}

	/**
	 * Draws the selection indicator of {@link #drawIndicator} with its left edge moved 1 px
	 * inward.
	 *
	 * @param screen  the rendering context
	 * @param rect    the bounds of the item
	 * @param enabled whether the item is enabled (affects indicator dimming)
	 */
	public static void drawRaisedEdge(Painter screen, Rect rect, boolean enabled) {
		// Width drops by the same 1 px so the right edge stays put; a zero-width rect clamps to 0
		// and drawIndicator then draws nothing.
		Rect edge = new Rect(rect.left() + LINE_WIDTH, rect.top(), Math.max(0, rect.width() - LINE_WIDTH), rect.height());
		drawIndicator(screen, edge, enabled);
	}

	/**
	 * Draws a nested frame filled with {@code accentColor} and outlined in the theme's accent
	 * brush color.
	 *
	 * @param screen      the rendering context
	 * @param rect        the bounds to draw
	 * @param cornerRadius corner radius in pixels
	 * @param accentColor fill color
	 */
	public static void drawOutlinedFrame(Painter screen, Rect rect, int cornerRadius, Color accentColor) {
		drawNestedFrame(screen, rect, cornerRadius, accentColor, getAccentColor(screen.context().theme()));
	}

	/**
	 * Draws the standard frame, then fills its 1 px inset with a faded version of
	 * {@code strokeColor}.
	 *
	 * @param screen      the rendering context
	 * @param rect        the bounds to draw
	 * @param cornerRadius corner radius in pixels
	 * @param strokeColor color to fade for the inner fill
	 */
	public static void drawDoubleFrame(Painter screen, Rect rect, int cornerRadius, Color strokeColor) {
		// The faded fill below is painted over the frame's own 1 px inset body, tinting it instead
		// of replacing it.
		drawFrame(screen, rect, cornerRadius);

		Rect inner = inset(rect, SPACING_SMALL);
		if (inner.isEmpty()) return;

		Color fadedStroke = fadeColor(strokeColor);
		// With an opaque strokeColor the tint carries alpha 42, so the frame fill shows through.
		screen.drawRoundRect(inner, Math.max(0, cornerRadius - SPACING_SMALL), fadedStroke);
	}

	/**
	 * Draws a nested two-tone frame: a fill inset by {@value #HALF_PADDING} px using
	 * {@code outerColor}, and a {@value #STROKE_WIDTH} px outline offset by {@value #SPACING_SMALL}
	 * px using {@code innerColor}.
	 *
	 * @param screen      the rendering context
	 * @param rect        the bounds to draw
	 * @param cornerRadius corner radius in pixels
	 * @param outerColor  color for the inset fill
	 * @param innerColor  color for the outline
	 */
	public static void drawNestedFrame(Painter screen, Rect rect, int cornerRadius, Color outerColor, Color innerColor) {
		if (rect.isEmpty()) return;

		// Fill inset 2 px per side: 20x10 at (0,0) becomes 16x6 at (2,2); skipped when the rect is
		// too small.
		Rect outerFrame = inset(rect, HALF_PADDING);
		if (!outerFrame.isEmpty()) {
			screen.drawRoundRect(outerFrame, Math.max(0, cornerRadius - HALF_PADDING), outerColor);
		}

		// Shifted 1 px right and down while width and height shrink by only 1, so its right and
		// bottom edges stay on those of rect.
		Rect innerFrame = new Rect(rect.left() + SPACING_SMALL, rect.top() + SPACING_SMALL,
				rect.width() - SPACING_SMALL, rect.height() - SPACING_SMALL);
		if (innerFrame.isEmpty()) return;

		// Drawn after the fill so the outline lies on top of it.
		screen.drawRoundRect(innerFrame, Math.max(0, cornerRadius - SPACING_SMALL), innerColor, STROKE_WIDTH);
	}

	/**
	 * Draws a rounded checkbox box inset within {@code rect}.
	 * Fill color is resolved via {@link #pickCheckColor} from enabled, checked, down, and hover state.
	 * The selection indicator is drawn on top when {@code checked} is {@code true}.
	 *
	 * @param screen  the rendering context
	 * @param rect    the bounds of the row containing the checkbox
	 * @param enabled whether the checkbox is enabled
	 * @param checked whether the checkbox is checked
	 * @param down    whether the pointer is pressing the checkbox
	 * @param hover   whether the pointer hovers the checkbox
	 */
	public static void drawCheckmarkBox(Painter screen, Rect rect, boolean enabled, boolean checked, boolean down, boolean hover) {
		// The box is inset 4 px left and right and 2 px top and bottom: a 24x14 row gives a 16x10
		// box at (4,2).
		int boxSide = Math.max(0, rect.width() - 2 * TRACK_HEIGHT);
		int boxHeight = Math.max(0, rect.height() - 2 * SPACING_MEDIUM);
		Rect box = new Rect(rect.left() + TRACK_HEIGHT, rect.top() + SPACING_MEDIUM, boxSide, boxHeight);
		if (box.isEmpty()) return;

		ThemeSheet theme = screen.context().theme();
		int radius = theme.get(StyleKeys.FRAME_RADIUS);
		Color fillColor = pickCheckColor(theme.get(StyleKeys.PALETTE), enabled, checked, down, hover);
		// Dimming applies only when disabled; TRANSPARENT stays at alpha 0 either way.
		fillColor = dimColor(fillColor, enabled);
		// Skips drawing for the TRANSPARENT states pickCheckColor returns for unchecked rows that
		// are idle or disabled.
		if (fillColor.alpha() > 0) {
			screen.drawRoundRect(box, radius, fillColor);
		}
		// The indicator is painted after the fill so it sits on top of it.
		if (checked) {
			drawIndicator(screen, box, enabled);
		}
	}

	/**
	 * Draws a split bar within {@code rect}: a 1 px high line centered vertically using the theme's
	 * active slot color (enabled) or inactive slot color (disabled), with a rounded fill
	 * {@code splitWidth} pixels wide in {@code fillColor} on top.
	 *
	 * @param screen     the rendering context
	 * @param rect       the full bounds of the split bar
	 * @param splitWidth width of the filled portion; clamped to the width of {@code rect}
	 * @param fillColor  color of the filled portion
	 * @param enabled    whether the control is enabled (determines whether the slot uses active or idle color)
	 */
	public static void drawSplitBar(Painter screen, Rect rect, int splitWidth, Color fillColor, boolean enabled) {
		if (rect.isEmpty()) return;

		ThemeSlots slots = screen.context().theme().get(StyleKeys.SLOTS);
		Color slotFill = enabled ? slots.active() : slots.inactive();

		int left = rect.left();
		int top = rect.top();
		int width = rect.width();
		int height = rect.height();

		// Centers the 1 px track; integer division puts it just above center on even heights:
		// height 10 gives row 4.
		int trackTop = top + (height - LINE_WIDTH) / 2;
		// The track is drawn first so the fill below covers it.
		screen.drawRoundRect(new Rect(left, trackTop, width, LINE_WIDTH), LINE_WIDTH, slotFill);

		// Clamped to the bar width; zero or negative splitWidth leaves only the track.
		int fillW = Math.min(width, splitWidth);
		if (fillW <= 0) return;

		// Radius is half the height rounded up, giving rounded ends: height 9 gives radius 5.
		screen.drawRoundRect(new Rect(left, top, fillW, height), (height + 1) / 2, fillColor);
	}

	/**
	 * Draws the skin border around {@code rect} when {@code control} is both checked and enabled.
	 *
	 * @param screen  the rendering context
	 * @param control the control whose state determines visibility
	 * @param rect    the bounds to outline
	 */
	public static void drawControlBorder(Painter screen, ToggleControl control, Rect rect, int cornerRadius) {
		// Overload for toggle controls: the border follows the checked state instead of pressed.
		drawIfEnabled(screen, control.isChecked() && control.isEnabled(), rect, cornerRadius);
	}

	/**
	 * Draws the skin border around {@code rect} when {@code control} is both pressed and enabled,
	 * so callers can invoke this unconditionally in their paint methods.
	 *
	 * @param screen  the rendering context
	 * @param control the control whose state determines visibility
	 * @param rect    the bounds to outline
	 */
	public static void drawControlBorder(Painter screen, BaseControl control, Rect rect, int cornerRadius) {
		drawIfEnabled(screen, control.isPressed() && control.isEnabled(), rect, cornerRadius);
	}

	/**
	 * Draws the skin border around {@code rect} when {@code control} is both pressed and enabled,
	 * for any other control (such as a retained control) in the same way as for a
	 * {@link BaseControl}.
	 *
	 * @param screen  the rendering context
	 * @param control the control whose state determines visibility
	 * @param rect    the bounds to outline
	 */
	public static void drawControlBorder(Painter screen, Control control, Rect rect, int cornerRadius) {
		drawIfEnabled(screen, control.isPressed() && control.isEnabled(), rect, cornerRadius);
	}

	private static void drawIfEnabled(Painter screen, boolean draw, Rect rect, int cornerRadius) {
		// The state flag goes through SkinPainter.canDraw, which makes the final decision.
		if (!SkinPainter.canDraw(screen, draw)) return;
		SkinPainter.drawSkin(screen, rect, cornerRadius, SPACING_MEDIUM, false);
	}

	/**
	 * Fills {@code rect} with a solid {@code color} with no effects applied.
	 * No-op if {@code rect} is empty.
	 *
	 * @param screen the rendering context
	 * @param rect   the bounds to fill
	 * @param color  fill color
	 */
	public static void fillRect(Painter screen, Rect rect, Color color) {
		if (rect.isEmpty()) return;

		screen.fillRect(rect, color);
	}

	/** Fills {@code bounds} with {@code brush} (a colour or another paint); no-op if empty. */
	public static void fillRect(Painter screen, Bounds bounds, Brush brush) {
		if (bounds.isEmpty()) return;

		screen.fillRect(bounds, brush);
	}

	/**
	 * Draws a rounded rectangle with a low-opacity (alpha-faded) version of {@code color},
	 * where the corner radius equals the rect height.
	 *
	 * @param screen the rendering context
	 * @param rect   the bounds to fill
	 * @param color  base color; alpha is overridden by fading
	 */
	public static void drawFadedFill(Painter screen, Rect rect, Color color) {
		if (rect.isEmpty()) return;

		Color fadedFill = fadeColor(color);
		screen.drawRoundRect(rect, rect.height(), fadedFill);
	}

	/**
	 * Draws a thin vertical selection indicator bar at the left edge of {@code rect} in the theme's
	 * accent brush color. The bar is at most {@code BORDER_WIDTH} (3 px) wide and
	 * {@code CORNER_RADIUS} (16 px) tall, centered vertically, and dimmed when the component
	 * is disabled.
	 *
	 * @param screen   the rendering context
	 * @param rect     the bounds of the item containing the indicator
	 * @param enabled  whether the item is enabled; disabled indicators are dimmed
	 */
	public static void drawIndicator(Painter screen, Rect rect, boolean enabled) {
		if (rect.isEmpty()) return;

		int width = rect.width();
		int height = rect.height();
		// The bar is capped at 3 px wide and 16 px tall; narrower or shorter rects shrink it
		// instead.
		int indicatorW = Math.min(BORDER_WIDTH, width);
		int indicatorH = Math.min(CORNER_RADIUS, height);
		int left = rect.left();
		// Centered vertically: a 40 px row gives a 16 px bar starting 12 px down.
		int top = rect.top() + (height - indicatorH) / 2;

		screen.drawRoundRect(new Rect(left, top, indicatorW, indicatorH), BORDER_WIDTH - LINE_WIDTH,
				dimColor(getAccentColor(screen.context().theme()), enabled));
	}

	/**
	 * Draws the skin's focus ring, inset by 1 px from {@code rect}, with the theme's frame radius
	 * reduced by 1 px.
	 *
	 * @param screen the rendering context
	 * @param rect   the bounds of the focused item
	 */
	public static void drawFocusRing(Painter screen, Rect rect) {
		ThemeSheet theme = screen.context().theme();
		int radius = theme.get(StyleKeys.FRAME_RADIUS);
		// Ring inset 1 px per side with the radius reduced to match, clamped at 0.
		SkinPainter.drawSkin(screen, theme, inset(rect, FOCUS_WIDTH), Math.max(0, radius - FOCUS_WIDTH), FOCUS_WIDTH, false);
	}

	/**
	 * Draws the theme's focus ring round {@code bounds} when {@code control} has the keyboard
	 * focus; nothing otherwise.
	 *
	 * @param renderer     the painter the control is painted with; its paint context is the surface
	 * @param control      the control whose focus decides whether a ring shows
	 * @param bounds       the bounds the ring surrounds
	 * @param cornerRadius the corner radius of the ring, or null for the theme's frame radius
	 */
	public static void paintFocusOutline(ControlPainter<?> renderer, Control control, Rect bounds, Integer cornerRadius) {
		if (renderer == null || control == null || bounds == null || !control.isFocused()) {
			return;
		}
		Painter<?> surface = renderer instanceof Painter<?> painter ? painter : new Painter<Object>() {
			@Override
			public ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext paintContext() {
				return renderer.paintContext();
			}
		};
		if (cornerRadius == null) {
			drawFocusRing(surface, bounds);
			return;
		}
		ThemeSheet theme = surface.paintContext().theme();
		SkinPainter.drawSkin(surface, theme, inset(bounds, FOCUS_WIDTH), Math.max(0, cornerRadius - FOCUS_WIDTH), FOCUS_WIDTH, false);
	}

	/**
	 * Shrinks {@code rect} by {@code amount} pixels on every side and returns the result.
	 * Width and height are clamped to zero if the shrink would drive them negative.
	 *
	 * @param rect   the source bounding box
	 * @param amount pixel inset on each side
	 * @return the inset rectangle; may be empty if {@code amount} is too large
	 */
	public static Rect inset(Rect rect, int amount) {
		int width = rect.width();
		int height = rect.height();

		// Clamped at zero, so an oversized inset yields an empty rect: 20x10 inset 6 gives 8x0. A
		// negative amount grows the rect.
		int insetWidth = Math.max(0, width - amount * 2);
		int insetHeight = Math.max(0, height - amount * 2);

		return new Rect(rect.left() + amount, rect.top() + amount, insetWidth, insetHeight);
	}

	/**
	 * Returns {@code rect} reduced to the maximum height the theme allows,
	 * centered vertically within {@code rect}'s original bounds. Width and x-origin
	 * are unchanged.
	 */
	public static Rect centerVertically(ThemeSheet theme, Rect rect) {
		int rowH = rect.height();
		// A 40 px row with a theme maximum of 24 gives a 24 px rect starting 8 px down; shorter
		// rows are kept whole.
		int maxH = Math.min(rowH, theme.get(StyleKeys.MAX_HEIGHT));
		int topOffset = rect.top() + (rowH - maxH) / 2;

		return new Rect(rect.left(), topOffset, rect.width(), maxH);
	}

	/**
	 * Returns the theme's accent brush color.
	 * Shorthand for {@code theme.get(StyleKeys.ACCENT_BRUSH).color()}.
	 */
	public static Color getAccentColor(ThemeSheet theme) {
		return theme.get(StyleKeys.ACCENT_BRUSH).color();
	}

	/**
	 * Returns the theme's muted slot color.
	 * Shorthand for {@code theme.get(StyleKeys.SLOTS).muted()}.
	 */
	public static Color getMutedColor(ThemeSheet theme) {
		return theme.get(StyleKeys.SLOTS).muted();
	}

	/**
	 * Checked boxes keep the base fill, except hover on an enabled, unpressed box, which uses alt.
	 * Unchecked boxes are TRANSPARENT when disabled or idle, alt when pressed (pressing beats
	 * hover), and base on hover.
	 */
	static Color pickCheckColor(ThemePalette palette, boolean enabled, boolean checked, boolean down, boolean hover) {
		Color fillColor = palette.base();
		if (checked && enabled && hover && !down) fillColor = palette.alt();
		else if (checked) fillColor = fillColor;
		else if (!enabled) fillColor = TRANSPARENT;
		else if (down) fillColor = palette.alt();
		else if (hover) fillColor = palette.base();
		else fillColor = TRANSPARENT;

		return fillColor;
	}

	private static Color fadeColor(Color color) {
		// Multiplying before dividing keeps precision in integer math; 255 * 42 fits easily in an
		// int.
		int alpha = color.alpha() * ALPHA_BASE / ALPHA_MAX;

		return Color.of(color.red(), color.green(), color.blue(), alpha);
	}

	private static Color dimColor(Color color, boolean enabled) {
		// Enabled colors come back unchanged, as the same instance.
		if (enabled) return color;

		// Alpha 255 dims to 77 (76.5 rounded).
		int alpha = Math.round(color.alpha() * DIM_FACTOR);

		return Color.of(color.red(), color.green(), color.blue(), alpha);
	}

	// The same drawing for callers that hold their area as a Bounds.

	/** Draws the split bar in {@code bounds}, the same as {@link #drawSplitBar(Painter, Rect, int, Color, boolean)}. */
	public static void drawSplitBar(Painter screen, Bounds bounds, int splitWidth, Color fillColor, boolean enabled) {
		drawSplitBar(screen, rectOf(bounds), splitWidth, fillColor, enabled);
	}

	/** Centres the theme's track height in {@code bounds}, the same as {@link #centerVertically(ThemeSheet, Rect)}. */
	public static Rect centerVertically(ThemeSheet theme, Bounds bounds) {
		return centerVertically(theme, rectOf(bounds));
	}

	/** Draws the themed frame for a state in {@code bounds}, the same as {@link #drawFrameForState(Painter, Rect, int, boolean, boolean)}. */
	public static void drawFrameForState(Painter screen, Bounds bounds, int cornerRadius, boolean enabled, boolean selected) {
		drawFrameForState(screen, rectOf(bounds), cornerRadius, enabled, selected);
	}

	/** Draws the skin border around {@code bounds} for a pressed, enabled control (see {@link #drawControlBorder(Painter, Control, Rect, int)}). */
	public static void drawControlBorder(Painter screen, Control control, Bounds bounds, int cornerRadius) {
		drawControlBorder(screen, control, rectOf(bounds), cornerRadius);
	}

	private static Rect rectOf(Bounds bounds) {
		return bounds instanceof Rect rect ? rect : new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height());
	}
}
