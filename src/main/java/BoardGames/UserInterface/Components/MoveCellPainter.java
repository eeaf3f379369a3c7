package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.Objects;

/**
 * Paints the move cells of the move table and the score sheet with one treatment: a selected or
 * focused cell gets a tinted background, a novelty a marker bar at its leading edge, and the text
 * is drawn in the cell's colour. A move-table chip is drawn as a rounded pill holding the line name.
 */
final class MoveCellPainter {
	/** Padding inside a chip, in pixels. */
	private static final int CHIP_PADDING = 4;
	/** Corner arc of a chip. */
	private static final int CHIP_ARC = 8;
	/** Width of the novelty marker. */
	private static final int MARKER_WIDTH = 3;

	private static final Color SELECTED = Color.rgba(51, 119, 221, 64);
	private static final Color FOCUSED = Color.rgba(51, 119, 221, 32);
	private static final Color NOVELTY = Color.rgb(221, 136, 34);
	private static final Color CHIP = Color.rgba(128, 128, 128, 48);

	private MoveCellPainter() {
	}

	/** Paints the chip cell of a move-table row. */
	static void drawMove(CellPaintContext context, MoveRow row) {
		Objects.requireNonNull(row, "row");
		Rect bounds = paintBackground(context, row.isNovelty());
		int textWidth = context.measureWidth(StyledText.of(row.chipText()), context.font());
		int chipWidth = Math.min(bounds.width() - 2 * CHIP_PADDING, textWidth + 2 * CHIP_PADDING);
		if (chipWidth > 0) {
			Rect chip = new Rect(context.textX(), bounds.y() + CHIP_PADDING / 2, chipWidth,
					Math.max(0, bounds.height() - CHIP_PADDING));
			context.fillRoundRect(chip, CHIP_ARC, CHIP);
		}
		context.drawText(StyledText.of(row.chipText()), context.textX() + CHIP_PADDING,
				context.baseline(), context.font(), context.foreground(),
				Math.max(0, chipWidth - 2 * CHIP_PADDING));
	}

	/** Paints a claimed score-sheet move cell. */
	static void drawMove(CellPaintContext context, MoveCell cell) {
		Objects.requireNonNull(cell, "cell");
		Rect bounds = paintBackground(context, cell.hasNovelty());
		context.drawText(StyledText.of(cell.text()), context.textX(), context.baseline(),
				context.font(), context.foreground(),
				Math.max(0, bounds.width() - 2 * (context.textX() - bounds.x())));
	}

	private static Rect paintBackground(CellPaintContext context, boolean novelty) {
		Objects.requireNonNull(context, "context");
		Rect bounds = context.bounds();
		if (context.isSelected()) {
			context.fill(bounds, SELECTED);
		} else if (context.isFocused()) {
			context.fill(bounds, FOCUSED);
		}
		if (novelty) {
			context.fillRect(bounds.x(), bounds.y(), Math.min(MARKER_WIDTH, bounds.width()),
					bounds.height(), NOVELTY);
		}
		return bounds;
	}
}
