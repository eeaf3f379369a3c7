/*
 * Wraps one child control in a focusable list item that adds padding scaled by the theme and
 * paints a rounded or framed background behind it. measureContent adds the padding to the child's
 * measured size. layoutContent places the child inside the padded area of the row's bounds.
 * paintBackground draws within the same bounds, inset by its own smaller margins.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlVariant;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinPalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeLimit;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticTrait;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

final class PaddedRow extends CompositeControl
{
	private static final int PAD_SMALL = 4;

	private static final int BORDER_WIDTH = 1;

	private static final int CORNER_RADIUS = 6;

	private static final int MARGIN_LARGE = 12;

	private static final int HEADER_INSET = 16;

	private static final int MARGIN_MEDIUM = 12;

	private static final int ROW_HEIGHT = 46;

	/**
	 * The single child, and also the only entry of the children list passed to the superclass.
	 */
	private final Control rowContent;

	PaddedRow(SemanticNode semantics, String accessibleName, Control content)
	{
		// List.of rejects null, so a null content throws here, before the explicit check below is
		// reached.
		super(semantics, accessibleName, List.of(content), SemanticTrait.ITEM, ControlVariant.DEFAULT, null);
		this.rowContent = Objects.requireNonNull(content, "rowContent");
	}

	/** A row identified by its semantic key rather than a ready-made node. */
	PaddedRow(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key, String accessibleName,
			Control content)
	{
		super(key, accessibleName, List.of(content), SemanticTrait.ITEM, ControlVariant.DEFAULT, null);
		this.rowContent = Objects.requireNonNull(content, "rowContent");
	}

	Control getRowContent()
	{
		return rowContent;
	}

	@Override
	protected boolean isFocusable()
	{
		return true;
	}

	/**
	 * Adds the leading and trailing horizontal padding and the top and bottom margins to the
	 * child's size. Example, if scale leaves values unchanged: horizontal is 46 + 16 = 62 and
	 * vertical is 12 + 12 = 24. A width limit of 300 then gives the child at most 238, and a 200
	 * by 20 child yields 262 by 44 before constrain clamps it.
	 */
	@Override
	protected Size measureContent(LayoutContext context, Constraints constraints)
	{
		ThemeSheet theme = context.theme();
		// The sums are kept in long so they cannot overflow int before being subtracted from a
		// limit or added to the child size.
		long horizontal = (long) ThemeMetricsSpec.scale(theme, ROW_HEIGHT)
			+ ThemeMetricsSpec.scale(theme, HEADER_INSET);
		long vertical = (long) ThemeMetricsSpec.scale(theme, MARGIN_LARGE)
			+ ThemeMetricsSpec.scale(theme, MARGIN_MEDIUM);
		SizeLimit contentWidth = limitWidth(constraints.width(), horizontal);
		Constraints contentConstraints = new Constraints(
			contentWidth, SizeLimit.unbounded());
		Size contentSize = rowContent.measure(context, contentConstraints);
		return constraints.constrain(contentSize.width() + horizontal,
			contentSize.height() + vertical);
	}

	@Override
	protected void layoutContent(LayoutContext context)
	{
		ThemeSheet theme = context.theme();
		Rect bounds = getBounds();
		// Uses the same four metrics as measureContent: the child starts ROW_HEIGHT after the left
		// edge, and HEADER_INSET is left as trailing space. Example at scale 1: bounds of 300 by
		// 44 give the child 238 by 20 at x + 46, y + 12.
		int checkboxWidth = ThemeMetricsSpec.scale(theme, ROW_HEIGHT);
		int horizontal = ThemeMetricsSpec.scale(theme, HEADER_INSET);
		int vertical = ThemeMetricsSpec.scale(theme, MARGIN_LARGE);
		int verticalBottom = ThemeMetricsSpec.scale(theme, MARGIN_MEDIUM);
		// Shrink by the padding so the content stays inside the rounded row.
		int width = Math.max(0, bounds.width() - checkboxWidth - horizontal);
		int height = Math.max(0, bounds.height() - vertical - verticalBottom);
		// The content starts after the leading inset.
		int contentX = bounds.x() + checkboxWidth;
		int contentY = bounds.y() + vertical;
		Rect contentBounds = new Rect(contentX, contentY, width, height);
		rowContent.layout(contentBounds, context);
	}

	@Override
	protected void paintBackground(PaintContext canvas)
	{
		Rect bounds = getBounds();
		ThemeSheet theme = canvas.context().theme();
		int inset = ThemeMetricsSpec.scale(theme, PAD_SMALL);
		int border = ThemeMetricsSpec.scale(theme, BORDER_WIDTH);
		// Insets the painted shape by PAD_SMALL on the left and right and by BORDER_WIDTH on the
		// top and bottom. At scale 1, bounds of 300 by 44 paint 292 by 42 starting at x + 4, y +
		// 1. Empty paint bounds skip all painting.
		int paintWidth = Math.max(0, bounds.width() - inset * 2);
		int paintHeight = Math.max(0, bounds.height() - border * 2);
		Rect paintBounds = new Rect(
			bounds.x() + inset, bounds.y() + border, paintWidth, paintHeight);
		if (paintBounds.isEmpty())
		{
			return;
		}
		// Compact themes draw the shared frame; the rounded fill + stroke
		// below only runs for non-compact skins.
		if (FrameRenderer.isCompactTheme(theme))
		{
			// FRAME_COLOR's colour as an ARGB value; a null throws NullPointerException.
			int frameArgb = theme.get(StyleKeys.FRAME_COLOR).intValue();
			FrameRenderer.drawFrame(canvas, paintBounds, frameArgb);
			return;
		}
		int radius = ThemeMetricsSpec.scale(theme, CORNER_RADIUS);
		// Fill comes first and the stroke second, so the border line is drawn over the edge of the
		// fill.
		canvas.fillRoundedRect(paintBounds, radius, SkinPalette.rowFill(theme));
		canvas.strokeRoundedRect(
			paintBounds, radius, (Color) theme.get(StyleKeys.BORDER_COLOR), BORDER_WIDTH);
	}

	/**
	 * Subtracts the padding from a bounded width and clamps the result at zero; an unbounded width
	 * stays unbounded. Example: a limit of 50 with a delta of 62 gives atMost(0).
	 */
	private static SizeLimit limitWidth(SizeLimit width, long delta)
	{
		OptionalInt value = width.limit();
		if (value.isEmpty())
		{
			return SizeLimit.unbounded();
		}
		long limited = Math.max(0, value.getAsInt() - delta);
		return SizeLimit.atMost(Math.toIntExact(limited));
	}
}
