package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenuRegion;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

/**
 * The engine lines of the evaluations column, one row a line: its segments in their tones and
 * weights. A press on a line selects it (the line the insert and copy actions of the context menu
 * act on) and marks it on the board.
 */
final class LineRegion extends Widget {
	private static final int ROW_HEIGHT = 20;
	private static final int PADDING = 4;
	/** The tones' colours (0xRRGGBB) beside the first, the theme's text. */
	private static final int[] TONES = { 0, 0x1A5FB4, 0x808080 };

	private final CellCallbacks callbacks;
	/** The context menu of the line pressed last, or null before the first press. */
	private ContextMenu menu;
	/** The row under the last press, or -1. */
	private int pressedRow = -1;
	private ClockSettings names;
	private ContextMenuRegion region;
	private List<LineItem> lines = List.of();
	private long selected;

	private LineRegion(SemanticKey key, ClockSettings names, CellCallbacks callbacks) {
		super(key, names.linesName());
		this.names = names;
		this.callbacks = callbacks;
		setAccessibleName(names.linesName());
	}

	static LineRegion create(SemanticKey key, ClockSettings names, CellCallbacks callbacks) {
		return new LineRegion(Objects.requireNonNull(key, "key"), Objects.requireNonNull(names, "names"),
				Objects.requireNonNull(callbacks, "callbacks"));
	}

	/** The context menu region that wraps the lines. */
	void attach(ContextMenuRegion region) {
		this.region = Objects.requireNonNull(region, "region");
	}

	void updateNames(UpdateBatch batch, ClockSettings replacement) {
		ClockSettings checked = Objects.requireNonNull(replacement, "names");
		batch.add(() -> {
			names = checked;
			setAccessibleName(checked.linesName());
		});
	}

	void showLines(UpdateBatch batch, List<LineItem> replacement) {
		List<LineItem> checked = List.copyOf(replacement);
		batch.add(() -> {
			lines = checked;
			if (findLine(selected) == null) {
				selected = 0L;
			}
			invalidate();
		});
	}

	List<LineItem> getLines() {
		return lines;
	}

	private LineItem findLine(long id) {
		for (LineItem line : lines) {
			if (line.id() == id) {
				return line;
			}
		}
		return null;
	}

	@Override
	public Size measure(LayoutContext context, Constraints constraints) {
		return constraints.constrain(240, Math.max(1, lines.size()) * ROW_HEIGHT + 2 * PADDING);
	}

	@Override
	protected void paint(PaintContext context) {
		Graphics2D g = context.graphics();
		Rect b = bounds();
		Font regular = g.getFont().deriveFont(Font.PLAIN);
		Font bold = regular.deriveFont(Font.BOLD);
		int y = b.y() + PADDING;
		for (LineItem line : lines) {
			if (line.id() == selected) {
				g.setColor(context.selection());
				g.fillRect(b.x(), y, b.width(), ROW_HEIGHT);
			}
			int x = b.x() + PADDING;
			for (TextSegment segment : line.segments()) {
				g.setFont(segment.weight() == 1 ? bold : regular);
				FontMetrics metrics = g.getFontMetrics();
				g.setColor(segment.tone() == 0 ? context.textColour(true) : context.ink(TONES[segment.tone()]));
				g.drawString(segment.text(), x, y + (ROW_HEIGHT + metrics.getAscent() - metrics.getDescent()) / 2);
				x += metrics.stringWidth(segment.text() + " ");
			}
			// Then the line's moves: its first move and the continuation.
			g.setFont(regular);
			g.setColor(context.textColour(true));
			String moves = (line.moveText() + " " + String.join(" ", line.moves())).strip();
			FontMetrics metrics = g.getFontMetrics();
			g.drawString(moves, x, y + (ROW_HEIGHT + metrics.getAscent() - metrics.getDescent()) / 2);
			y += ROW_HEIGHT;
		}
		g.setFont(regular);
	}

	@Override
	public ContextMenu contextMenu() {
		return menu;
	}

	@Override
	protected EventResult onPointerPress(int x, int y) {
		int row = (y - bounds().y() - PADDING) / ROW_HEIGHT;
		pressedRow = row < 0 || row >= lines.size() ? -1 : row;
		return pressedRow < 0 ? EventResult.IGNORED : EventResult.HANDLED;
	}

	/**
	 * The first button selects the line pressed (the model plays its first move); any button makes it
	 * the line the context menu's insert and copy act on, with the menu the callbacks build for it.
	 */
	@Override
	protected Object onPress(int buttonBits, int modifiers) {
		if (pressedRow < 0 || pressedRow >= lines.size()) {
			return null;
		}
		long id = lines.get(pressedRow).id();
		if (buttonBits == java.awt.event.MouseEvent.BUTTON1) {
			if (selected != 0L && selected != id) {
				callbacks.setSelected(selected, false);
			}
			selected = id;
			callbacks.setSelected(id, true);
		}
		menu = callbacks.findCell(id) instanceof ContextMenu offered ? offered : null;
		invalidate();
		return null;
	}
}
