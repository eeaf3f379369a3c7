package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.EditBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.GestureState;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Node;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The board control of a board view: it draws the theme's squares and the pieces of the newest
 * view with its selection, targets and last-move marks, and turns pointer gestures into board
 * commands for the view (a click selects a cell, a press-and-release on another cell drags, a
 * secondary click presses, moving the pointer hovers). Views, themes and animation settings are
 * installed through edit batches.
 */
final class BoardPanel extends Node {

	/** The preferred side of one square in pixels. */
	private static final int PREFERRED_SQUARE = 48;
	private static final Color LIGHT_SQUARE = new Color(0xEE, 0xE4, 0xCF);
	private static final Color DARK_SQUARE = new Color(0x9C, 0x7A, 0x58);
	private static final Color MESSAGE_BACKGROUND = new Color(0, 0, 0, 0xB0);

	private final SemanticId rootId;
	private final BoardViews views;
	private final SelectionHandler selection;
	private final OutcomeHandler outcome;
	/** Whether the board takes the keyboard focus: the model's interactive flag. */
	private final boolean interactive;
	private final BoardPreview preview;

	/** The animation settings in use; StateSetter installs them. */
	BoardState _state = BoardState.INITIAL;
	/** The theme renditions in use; ThemeSetter installs them. */
	ThemeLoader _theme;

	private BoardView view;
	private final Map<Bitmap, BufferedImage> images = new IdentityHashMap<>();
	private final Set<Integer> highlights = new LinkedHashSet<>();
	/** Pieces shown in place of the view's, per cell: the piece slot. */
	private final Map<Integer, Integer> placedPieces = new HashMap<>();
	/** Marker states per cell: a colour tag (1 green, 2 red, 3 yellow, 4 blue). */
	private final Map<Integer, Integer> cellStates = new HashMap<>();
	private String message = "";
	private int pressedCell = -1;
	private boolean alternatePress;
	private int hoverCell = -1;

	BoardPanel(SemanticId id, BoardFeed feed, ThemeLoader theme, SelectionHandler selection, OutcomeHandler outcome,
			boolean interactive) {
		super(Objects.requireNonNull(id, "id"), Objects.requireNonNull(feed, "feed").views().label());
		this.rootId = id;
		this.views = feed.views();
		this.view = feed.initialView();
		this._theme = Objects.requireNonNull(theme, "theme");
		this.selection = Objects.requireNonNull(selection, "selection");
		this.outcome = Objects.requireNonNull(outcome, "outcome");
		this.interactive = interactive;
		this.preview = new BoardPreview(this, id.child("preview"));
	}

	/** A small second control that draws the same board, e.g. beside a list. */
	Widget preview() {
		return preview;
	}

	SemanticId rootId() {
		return rootId;
	}

	/** Drops the panel's own marks, placed pieces, highlights and message. */
	void clearAll() {
		highlights.clear();
		placedPieces.clear();
		cellStates.clear();
		message = "";
		pressedCell = -1;
		hoverCell = -1;
		changed();
	}

	/** Shows the piece of the slot on the cell in place of the view's (shown), or stops doing so. */
	void setCell(int cell, int slot, boolean shown) {
		checkCell(cell);
		if (shown) {
			placedPieces.put(cell, slot);
		} else {
			placedPieces.remove(cell);
		}
		changed();
	}

	/** Marks the cell with a colour tag (1 to 4) for the given number of marks; 0 marks clear it. */
	void setCellState(int cell, int marks, int colorTag) {
		checkCell(cell);
		if (marks <= 0 || colorTag < 1 || colorTag > 4) {
			cellStates.remove(cell);
		} else {
			cellStates.put(cell, colorTag);
		}
		changed();
	}

	/** Drops the placed pieces and cell marks, showing the view's board again. */
	void reset() {
		placedPieces.clear();
		cellStates.clear();
		changed();
	}

	/** A click on the cell: the primary button selects it, any other presses it. */
	void press(EditBatch batch, int cell, int button) {
		checkCell(cell);
		batch.add(this::changed);
		gesture(button <= 1 ? 1 : 4, cell, -1, button > 1);
	}

	/** A drag from one cell to another. */
	void drag(EditBatch batch, int fromCell, int toCell) {
		checkCell(fromCell);
		checkCell(toCell);
		batch.add(this::changed);
		gesture(2, fromCell, toCell, false);
	}

	void highlight(EditBatch batch, int cell) {
		checkCell(cell);
		batch.add(() -> {
			highlights.add(cell);
			changed();
		});
	}

	void clearHighlights(EditBatch batch) {
		batch.add(() -> {
			highlights.clear();
			changed();
		});
	}

	/** The board takes gestures whenever it is shown; the model decides what they do. */
	GestureState gestureState() {
		return GestureState.IDLE;
	}

	/** Shows a message over the board until the next view or message. */
	void showMessage(EditBatch batch, String text) {
		String shown = text == null ? "" : text;
		batch.add(() -> {
			message = shown;
			changed();
		});
	}

	void applyState(EditBatch batch, BoardState state) {
		StateSetter setter = new StateSetter(this, Objects.requireNonNull(state, "state"));
		batch.add(() -> {
			setter.commitChange();
			changed();
		});
	}

	void applyView(EditBatch batch, BoardView next) {
		BoardView checked = Objects.requireNonNull(next, "view");
		batch.add(() -> {
			view = checked;
			message = "";
			changed();
		});
	}

	void applyTheme(EditBatch batch, ThemeLoader theme) {
		ThemeSetter setter = new ThemeSetter(this, Objects.requireNonNull(theme, "theme"));
		batch.add(() -> {
			setter.commitChange();
			changed();
		});
	}

	/** A new theme may change the squares' images: the cached images are dropped and laid out again. */
	UpdateResult relayout() {
		images.clear();
		invalidate();
		return UpdateResult.CHANGED;
	}

	private void changed() {
		invalidate();
		preview.invalidate();
	}

	private void checkCell(int cell) {
		if (cell < 0 || cell >= views.files() * views.ranks()) {
			throw new IllegalArgumentException("the board has no cell " + cell);
		}
	}

	private void gesture(int action, int first, int second, boolean alternate) {
		try {
			selection.onGesture(action, first, second, alternate, 0);
		} catch (RuntimeException | Error failure) {
			outcome.onFailure(failure);
		}
	}

	// ---- layout -------------------------------------------------------------------------

	@Override
	protected Size onMeasure(LayoutContext context, Constraints constraints) {
		return constraints.constrain((long) views.files() * PREFERRED_SQUARE, (long) views.ranks() * PREFERRED_SQUARE);
	}

	@Override
	protected boolean isFocusable() {
		return interactive;
	}

	// ---- pointer ------------------------------------------------------------------------

	@Override
	protected Object onPress(int buttonBits, int modifiers) {
		// Any button but the first one counts as the alternate button.
		alternatePress = (buttonBits & ~1) != 0;
		return null;
	}

	@Override
	protected EventResult onPointerPress(int x, int y) {
		pressedCell = cellAt(bounds(), x, y);
		return pressedCell < 0 ? EventResult.IGNORED : EventResult.HANDLED;
	}

	@Override
	protected EventResult onPointerRelease(int x, int y, boolean insideBounds) {
		int from = pressedCell;
		pressedCell = -1;
		if (from < 0) {
			return EventResult.IGNORED;
		}
		int to = insideBounds ? cellAt(bounds(), x, y) : -1;
		if (to == from) {
			gesture(alternatePress ? 4 : 1, from, -1, alternatePress);
		} else if (to >= 0) {
			gesture(2, from, to, alternatePress);
		}
		return EventResult.HANDLED;
	}

	@Override
	protected UpdateResult onPointerMoved(int x, int y, boolean pressed) {
		int cell = cellAt(bounds(), x, y);
		if (cell == hoverCell) {
			return UpdateResult.NONE;
		}
		hoverCell = cell;
		gesture(9, cell, -1, false);
		return UpdateResult.REPAINT;
	}

	@Override
	protected UpdateResult onPointerExited() {
		if (hoverCell < 0) {
			return UpdateResult.NONE;
		}
		hoverCell = -1;
		gesture(9, -1, -1, false);
		return UpdateResult.REPAINT;
	}

	// ---- geometry -----------------------------------------------------------------------

	/** Whether the view turns the board (the player's side at the top). */
	private boolean reversed() {
		BoardView shown = view;
		return shown != null && shown.turn() == 1;
	}

	/** The square side for a board drawn in the area. */
	private int squareSize(Rect area) {
		return Math.max(1, Math.min(area.width() / views.files(), area.height() / views.ranks()));
	}

	/** The cell under a point of the area, or -1 outside the board. */
	private int cellAt(Rect area, int x, int y) {
		int size = squareSize(area);
		int left = area.x() + (area.width() - size * views.files()) / 2;
		int top = area.y() + (area.height() - size * views.ranks()) / 2;
		int column = Math.floorDiv(x - left, size);
		int row = Math.floorDiv(y - top, size);
		if (column < 0 || column >= views.files() || row < 0 || row >= views.ranks()) {
			return -1;
		}
		if (reversed()) {
			column = views.files() - 1 - column;
			row = views.ranks() - 1 - row;
		}
		return row * views.files() + column;
	}

	/** The rectangle of a cell on a board drawn in the area: x, y and side. */
	private int[] cellBox(Rect area, int cell) {
		int size = squareSize(area);
		int left = area.x() + (area.width() - size * views.files()) / 2;
		int top = area.y() + (area.height() - size * views.ranks()) / 2;
		int column = cell % views.files();
		int row = cell / views.files();
		if (reversed()) {
			column = views.files() - 1 - column;
			row = views.ranks() - 1 - row;
		}
		return new int[] {left + column * size, top + row * size, size};
	}

	// ---- painting -----------------------------------------------------------------------

	@Override
	protected void paint(PaintContext context) {
		paintBoard(context.graphics(), bounds(), true);
	}

	/** Draws the board into the area; the marks and message only when asked. */
	void paintBoard(Graphics2D graphics, Rect area, boolean withMarks) {
		if (area.width() <= 0 || area.height() <= 0) {
			return;
		}
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			paintSquares(g, area);
			BoardView shown = view;
			if (shown != null && withMarks) {
				paintMarks(g, area, shown);
			}
			paintPieces(g, area, shown);
			if (withMarks && !message.isEmpty()) {
				paintMessage(g, area);
			}
		} finally {
			g.dispose();
		}
	}

	private void paintSquares(Graphics2D g, Rect area) {
		ThemeLoader theme = _theme;
		int size = squareSize(area);
		int left = area.x() + (area.width() - size * views.files()) / 2;
		int top = area.y() + (area.height() - size * views.ranks()) / 2;
		BufferedImage whole = theme == null ? null : imageOf(theme.getTertiaryImage());
		if (whole != null) {
			g.drawImage(whole, left, top, size * views.files(), size * views.ranks(), null);
			return;
		}
		BufferedImage light = theme == null ? null : imageOf(theme.getPrimaryImage());
		BufferedImage dark = theme == null ? null : imageOf(theme.getSecondaryImage());
		for (int row = 0; row < views.ranks(); row++) {
			for (int column = 0; column < views.files(); column++) {
				boolean isLight = (row + column) % 2 == 0;
				int x = left + column * size;
				int y = top + row * size;
				BufferedImage tile = isLight ? light : dark;
				if (tile != null) {
					g.drawImage(tile, x, y, size, size, null);
				} else {
					g.setColor(isLight ? LIGHT_SQUARE : DARK_SQUARE);
					g.fillRect(x, y, size, size);
				}
			}
		}
	}

	private void paintMarks(Graphics2D g, Rect area, BoardView shown) {
		// Last move first, then the threatened squares, the selection, the panel's own marks and
		// the targets on top.
		if (shown.highlightLastMove()) {
			for (SquareHighlight mark : shown.highlights()) {
				fillCell(g, area, mark.startCell(), tagColour(mark.colorTag(), shown.selectionHueGreen()), 0.45f);
				fillCell(g, area, mark.endCell(), tagColour(mark.colorTag(), shown.selectionHueGreen()), 0.45f);
			}
			for (ArrowMark mark : shown.arrows()) {
				fillCell(g, area, mark.cell(), tagColour(mark.colorTag(), shown.selectionHueGreen()), 0.45f);
			}
		}
		if (shown.showOutcome()) {
			for (int cell : shown.occupied()) {
				fillCell(g, area, cell, argb(shown.annotationWidth()), 0.35f);
			}
		}
		for (int cell : shown.selection()) {
			fillCell(g, area, cell, argb(shown.selectionHueRed()), 0.5f);
		}
		for (int cell : highlights) {
			fillCell(g, area, cell, argb(shown.selectionHueRed()), 0.35f);
		}
		for (Map.Entry<Integer, Integer> state : cellStates.entrySet()) {
			fillCell(g, area, state.getKey(), tagColour(state.getValue(), shown.selectionHueRed()), 0.45f);
		}
		Color legal = argb(shown.annotationOpacity());
		for (int cell : shown.targets()) {
			int[] box = cellBox(area, cell);
			int dot = Math.max(4, box[2] / 4);
			g.setColor(withAlpha(legal, 0.7f));
			g.fillOval(box[0] + (box[2] - dot) / 2, box[1] + (box[2] - dot) / 2, dot, dot);
		}
		int hover = shown.hoverCell() >= 0 ? shown.hoverCell() : hoverCell;
		if (hover >= 0 && hover < views.files() * views.ranks()) {
			int[] box = cellBox(area, hover);
			g.setColor(withAlpha(legal, 0.9f));
			g.setStroke(new BasicStroke(Math.max(1f, box[2] / 24f)));
			g.drawRect(box[0], box[1], box[2] - 1, box[2] - 1);
		}
	}

	private void paintPieces(Graphics2D g, Rect area, BoardView shown) {
		ThemeLoader theme = _theme;
		if (theme == null) {
			return;
		}
		Map<Integer, Integer> pieces = new HashMap<>();
		if (shown != null) {
			for (MoveRef piece : shown.pieces()) {
				pieces.put(piece.cell(), piece.slot());
			}
		}
		pieces.putAll(placedPieces);
		for (Map.Entry<Integer, Integer> piece : pieces.entrySet()) {
			BufferedImage image;
			try {
				image = imageOf(theme.getPieceImage(piece.getValue()));
			} catch (IndexOutOfBoundsException unknownSlot) {
				continue;
			}
			if (image == null) {
				continue;
			}
			int[] box = cellBox(area, piece.getKey());
			g.drawImage(image, box[0], box[1], box[2], box[2], null);
		}
	}

	private void paintMessage(Graphics2D g, Rect area) {
		int height = Math.max(18, g.getFontMetrics().getHeight() + 8);
		int y = area.y() + area.height() - height;
		g.setColor(MESSAGE_BACKGROUND);
		g.fillRect(area.x(), y, area.width(), height);
		g.setColor(Color.WHITE);
		g.drawString(message, area.x() + 6, y + height - 6 - g.getFontMetrics().getDescent());
	}

	private void fillCell(Graphics2D g, Rect area, int cell, Color colour, float alpha) {
		if (cell < 0 || cell >= views.files() * views.ranks()) {
			return;
		}
		int[] box = cellBox(area, cell);
		Composite before = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g.setColor(colour);
		g.fillRect(box[0], box[1], box[2], box[2]);
		g.setComposite(before);
	}

	/** The colour of an annotation tag (1 green, 2 red, 3 yellow, 4 blue), else the fallback tag. */
	private static Color tagColour(int tag, int fallback) {
		return switch (tag) {
			case 1 -> new Color(0x3C, 0xB0, 0x4C);
			case 2 -> new Color(0xD8, 0x3A, 0x2E);
			case 3 -> new Color(0xE8, 0xC5, 0x3A);
			case 4 -> new Color(0x2F, 0x7D, 0xD6);
			default -> argb(fallback);
		};
	}

	/** A colour tag of the appearance store; a tag of 0 (no tint) draws nothing visible. */
	private static Color argb(int tag) {
		return new Color(tag, true);
	}

	private static Color withAlpha(Color colour, float alpha) {
		return new Color(colour.getRed(), colour.getGreen(), colour.getBlue(),
				Math.round(colour.getAlpha() * alpha));
	}

	private BufferedImage imageOf(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return images.computeIfAbsent(bitmap, Bitmap::toAwt);
	}

	/** The second, smaller control that draws the same board without marks. */
	static final class BoardPreview extends Widget {

		private final BoardPanel board;

		BoardPreview(BoardPanel board, SemanticId id) {
			super(id, board.views.label());
			this.board = board;
		}

		@Override
		protected Size onMeasure(LayoutContext context, Constraints constraints) {
			return constraints.constrain((long) board.views.files() * PREFERRED_SQUARE / 2,
					(long) board.views.ranks() * PREFERRED_SQUARE / 2);
		}

		@Override
		protected void paint(PaintContext context) {
			board.paintBoard(context.graphics(), bounds(), false);
		}
	}
}
