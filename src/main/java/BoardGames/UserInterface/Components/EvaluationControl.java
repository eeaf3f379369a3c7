/*
 * Draws one column per ply sized by the win percentage, with blunder dots and a vertical mark at
 * the current ply, or a centred caption when no ply has a percentage. The setters only queue their
 * changes into an update batch, so the fields change and the repaint is asked for when the batch
 * is applied. A pointer press maps its x position back to a ply through the inverse of the column
 * layout and sends it as a WorkspaceEvent to the subscribed listener.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportReceiver;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The evaluation graph of the workspace: the win percentage of each ply of the game from the first
 * player's view, the blunders, and a mark at the current ply. Without an analysis it shows the
 * "no analysis" caption. A press on the graph chooses the ply under it.
 */
final class EvaluationControl extends Widget {
	/**
	 * FIRST fills the whole background, so the light part left above each dark column is the first
	 * player's share.
	 */
	private static final Color FIRST = new Color(0xF2F2F2);
	private static final Color SECOND = new Color(0x404040);
	private static final Color MARK = new Color(0x3874D8);
	private static final Color BLUNDER = new Color(0xC01C28);

	private EvaluationSeries series;
	private TimelineLabels captions;
	private int ply;
	private ViewportReceiver receiver;
	private Consumer<WorkspaceEvent> listener;

	private EvaluationControl(SemanticKey key, String label, EvaluationSeries series, TimelineLabels captions) {
		super(key, label);
		this.series = Objects.requireNonNull(series, "series");
		this.captions = Objects.requireNonNull(captions, "captions");
		setAccessibleName(label);
	}

	static EvaluationControl create(SemanticKey key, String label, EvaluationSeries series, TimelineLabels captions) {
		return new EvaluationControl(Objects.requireNonNull(key, "key"), label, series, captions);
	}

	Control getView() {
		return this;
	}

	/**
	 * The field keeps its old value and nothing repaints until the batch runs; invalidate after
	 * the assignment makes the next paint use the new value.
	 */
	void setPly(UpdateBatch batch, int replacement) {
		batch.add(() -> {
			ply = replacement;
			invalidate();
		});
	}

	void setSeries(UpdateBatch batch, EvaluationSeries replacement) {
		// The null check runs before queuing, so a null series fails at the call and not later
		// while the batch is applied.
		EvaluationSeries checked = Objects.requireNonNull(replacement, "series");
		batch.add(() -> {
			series = checked;
			invalidate();
		});
	}

	void setCaptions(UpdateBatch batch, TimelineLabels replacement) {
		TimelineLabels checked = Objects.requireNonNull(replacement, "captions");
		batch.add(() -> {
			captions = checked;
			invalidate();
		});
	}

	void setReceiver(UpdateBatch batch, ViewportReceiver replacement) {
		ViewportReceiver checked = Objects.requireNonNull(replacement, "receiver");
		batch.add(() -> receiver = checked);
	}

	void subscribe(Consumer<WorkspaceEvent> receiver) {
		this.listener = Objects.requireNonNull(receiver, "receiver");
	}

	/** Whether any ply of the series has a win percentage. */
	private boolean hasAnalysis() {
		// The series holds getMoveCount() + 1 entries, indexed 0 through getMoveCount() inclusive;
		// a negative percentage marks a ply without a value.
		for (int index = 0; index <= series.getMoveCount(); index++) {
			if (series.getWinPercent(index) >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Size measure(LayoutContext context, Constraints constraints) {
		return constraints.constrain(200, GameWorkspace.SOUTH_HEIGHT);
	}

	@Override
	protected void paint(PaintContext context) {
		Graphics2D g = context.graphics();
		Rect b = bounds();
		g.setColor(FIRST);
		g.fillRect(b.x(), b.y(), b.width(), b.height());
		int moves = series.getMoveCount();
		if (!hasAnalysis()) {
			FontMetrics metrics = g.getFontMetrics();
			String text = captions.noAnalysis();
			g.setColor(Color.GRAY);
			g.drawString(text, b.x() + (b.width() - metrics.stringWidth(text)) / 2,
					b.y() + (b.height() + metrics.getAscent()) / 2);
		} else {
			// Each ply gets a column whose dark part is the second player's share.
			g.setColor(SECOND);
			for (int index = 0; index <= moves; index++) {
				int percent = series.getWinPercent(index);
				if (percent < 0) {
					continue;
				}
				int x0 = xOf(index, b, moves);
				// At least one pixel wide, so every analysed ply stays visible even when the graph
				// has fewer pixels than plies.
				int x1 = Math.max(x0 + 1, xOf(index + 1, b, moves));
				// Example: height 100 and percent 70 give dark 30, drawn upward from the bottom
				// edge.
				int dark = b.height() * (100 - percent) / 100;
				g.fillRect(x0, b.y() + b.height() - dark, x1 - x0, dark);
			}
			g.setColor(BLUNDER);
			for (int index = 0; index < series.getBlunderCount(); index++) {
				int x = xOf(series.getBlunderPly(index), b, moves);
				// A 5-pixel dot centred at the column's left edge and half the height.
				g.fillOval(x - 2, b.y() + b.height() / 2 - 2, 5, 5);
			}
		}
		// With no moves there is only one column, so no mark is drawn.
		if (moves > 0) {
			g.setColor(MARK);
			int x = xOf(ply, b, moves);
			g.drawLine(x, b.y(), x, b.y() + b.height() - 1);
		}
	}

	private static int xOf(int index, Rect b, int moves) {
		// The width is split into moves + 1 equal columns; for example, width 300 and moves 2 put
		// index 1 at x + 100. The long cast keeps width times index from overflowing.
		return b.x() + (int) ((long) b.width() * index / (moves + 1));
	}

	@Override
	protected EventResult onPointerPress(int x, int y) {
		Rect b = bounds();
		int moves = series.getMoveCount();
		Consumer<WorkspaceEvent> target = listener;
		// Without a listener the press is not consumed, and a zero width would divide by zero
		// below.
		if (target == null || b.width() <= 0) {
			return EventResult.IGNORED;
		}
		// Inverts xOf: offset 150 in width 300 with moves 2 gives 150 * 3 / 300 = 1; the clamp
		// maps an offset of 300 (result 3), or any press outside the bounds, to the range 0
		// through moves.
		int chosen = Math.clamp((long) (x - b.x()) * (moves + 1) / b.width(), 0, moves);
		target.accept(new WorkspaceEvent("", chosen));
		return EventResult.HANDLED;
	}
}
