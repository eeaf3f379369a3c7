package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.EditBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.GestureState;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Node;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SemanticControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import java.awt.AlphaComposite;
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
 * secondary click marks the cell, moving the pointer hovers). Views, themes and animation settings are
 * installed through edit batches.
 */
final class BoardPanel extends Node implements SquareActionSink {

	/** The preferred side of one square in pixels. */
	static final int PREFERRED_SQUARE = 48;
	private static final Color LIGHT_SQUARE = new Color(0xEE, 0xE4, 0xCF);
	private static final Color DARK_SQUARE = new Color(0x9C, 0x7A, 0x58);
	private static final Color MESSAGE_BACKGROUND = new Color(0, 0, 0, 0xB0);
	private static final Color SELECTION_MARK = new Color(0x2F, 0x7D, 0xD6);
	/** The width of the label strips beside the board when the labels go there. */
	private static final int LABEL_SPACE = 20;

	private final SemanticId rootId;
	private final BoardViews views;
	private final SelectionHandler selection;
	private final OutcomeHandler outcome;
	/** Whether the board takes the keyboard focus: the model's interactive flag. */
	private final boolean interactive;
	private final BoardPreview preview;
	/** The board's semantic nodes: the announcers and one node per square. */
	private final BoardSemanticsBuilder semantics;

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
	/** The annotation colour kind (1 to 4) of an arrow drawn with the alternate button. */
	private int pointerKind = 1;
	/** Where the pointer is while a button is held on the board. */
	private int pointerX;
	private int pointerY;
	/** Whether the pointer has left the pressed cell while the button is held. */
	private boolean pointerMoved;
	/** Paints the board, its pieces and the view's annotations. */
	private final BoardAnnotationPainter painter = new BoardAnnotationPainter();
	/** The passes the painter skipped for want of budget, with their cost. */
	private final Map<String, Long> skippedPasses = new HashMap<>();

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
		this.semantics = new BoardSemanticsBuilder(id, this.views, this);
		// The announcers and the squares' nodes are the board's children: Tab reaches the squares,
		// and the announcements are in the board's semantics.
		setChildren(semanticNodes());
		announce(this.view);
	}

	/** The group the board's panels are placed in, no higher than {@code limit} pixels. */
	@SuppressWarnings("unchecked")
	static ControlGroup<BoardPanel> createGrid(int limit) {
		Column panels = Column.builder(List.of()).build();
		return (ControlGroup<BoardPanel>) (ControlGroup<?>) ControlGroup.builder(panels).maxHeight(limit).build();
	}

	/** The board's semantic nodes as assistive technology reaches them: two announcers, then the squares. */
	List<SemanticControl> semanticNodes() {
		return semantics.allNodes;
	}

	/** An activated square's node selects the square, as a click on it does. */
	@Override
	public void onSquareAction(int x, int y, int cell, boolean selected, int entity) {
		if (selected) {
			gesture(1, cell, -1, false);
		}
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
			announce(checked);
			changed();
		});
	}

	/**
	 * Hands the view's spoken texts to the board's announcers: the first tells the side to move, the
	 * second the newest annotation (a move, a square or a board-wide message) and its cell.
	 */
	private void announce(BoardView shown) {
		if (shown == null) {
			return;
		}
		semantics.announcers.get(0).setText(shown.turnLabel());
		BoardAnnotation said = shown.message();
		semantics.announcers.get(1).setText(said == null ? "" : said.text());
		semantics.announcers.get(1).setSelectedIndex(said == null ? -1 : said.cell());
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
		gesture(action, first, second, alternate, 0);
	}

	private void gesture(int action, int first, int second, boolean alternate, int form) {
		try {
			selection.onGesture(action, first, second, alternate, form);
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
		// Shift, Ctrl and Alt pick the second, third and fourth annotation colour.
		pointerKind = (modifiers & java.awt.event.InputEvent.SHIFT_DOWN_MASK) != 0 ? 2
				: (modifiers & java.awt.event.InputEvent.CTRL_DOWN_MASK) != 0 ? 3
				: (modifiers & java.awt.event.InputEvent.ALT_DOWN_MASK) != 0 ? 4 : 1;
		return null;
	}

	@Override
	protected EventResult onPointerPress(int x, int y) {
		pressedCell = cellAt(bounds(), x, y);
		pointerX = x;
		pointerY = y;
		pointerMoved = false;
		return pressedCell < 0 ? EventResult.IGNORED : EventResult.HANDLED;
	}

	@Override
	protected EventResult onPointerRelease(int x, int y, boolean insideBounds) {
		int from = pressedCell;
		pressedCell = -1;
		pointerMoved = false;
		invalidate();
		if (from < 0) {
			return EventResult.IGNORED;
		}
		int to = insideBounds ? cellAt(bounds(), x, y) : -1;
		if (to == from) {
			// The alternate button clicked on one cell marks it.
			gesture(alternatePress ? 3 : 1, from, -1, alternatePress);
		} else if (to >= 0 && alternatePress) {
			// The alternate button drawn from one cell to another annotates the move with an arrow.
			gesture(7, from, to, false, pointerKind);
		} else if (to >= 0) {
			gesture(2, from, to, false);
		}
		return EventResult.HANDLED;
	}

	@Override
	protected UpdateResult onPointerMoved(int x, int y, boolean pressed) {
		if (pressed && pressedCell >= 0) {
			pointerX = x;
			pointerY = y;
			pointerMoved = pointerMoved || cellAt(bounds(), x, y) != pressedCell;
			invalidate();
		}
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

	/**
	 * The cell under a point of the area, or -1 outside the board's squares: off the board or on a
	 * cell the board does not offer (a light square of a draughts board), which takes no gesture.
	 */
	private int cellAt(Rect area, int x, int y) {
		Rect board = boardArea(area, views.files(), views.ranks(), labelSpace());
		int files = views.files();
		int ranks = views.ranks();
		if (board.isEmpty() || x < board.x() || y < board.y()) {
			return -1;
		}
		int size = board.width() / files;
		int column = (x - board.x()) / size;
		int row = (y - board.y()) / size;
		if (column >= files || row >= ranks) {
			return -1;
		}
		int shown = row * files + column;
		int cell = orientation() == 0 ? shown : files * ranks - 1 - shown;
		for (AccessibleSquare square : views.squares()) {
			if (square.cell() == cell) {
				return cell;
			}
		}
		return -1;
	}

	/** The rectangle of a cell on a board drawn in the area: x, y and side. */
	private int[] cellBox(Rect area, int cell) {
		Rect square = squareBounds(boardArea(area, views.files(), views.ranks(), 0), views.files(), views.ranks(),
				orientation(), cell);
		return new int[] {square.x(), square.y(), square.width()};
	}

	/**
	 * The board's squares within the bounds: a grid of square cells, centred in what is left of the
	 * bounds once the label strips (labelSpace wide, left of and below the board) are taken off.
	 */
	static Rect boardArea(Rect bounds, int files, int ranks, int labelSpace) {
		int width = bounds.width() - labelSpace;
		int height = bounds.height() - labelSpace;
		int size = Math.min(width / files, height / ranks);
		if (size <= 0) {
			return new Rect(bounds.x(), bounds.y(), 0, 0);
		}
		int left = bounds.x() + labelSpace + (width - size * files) / 2;
		int top = bounds.y() + (height - size * ranks) / 2;
		return new Rect(left, top, size * files, size * ranks);
	}

	/** The board's frame within the bounds: the squares with the label strips beside them. */
	static Rect frameArea(Rect bounds, int files, int ranks, int labelSpace) {
		Rect board = boardArea(bounds, files, ranks, labelSpace);
		return new Rect(board.x() - labelSpace, board.y(), board.width() + labelSpace, board.height() + labelSpace);
	}

	/**
	 * The rectangle of a cell on the board: cells count row by row from the top left; any orientation
	 * but 0 turns the board, so the last cell is drawn top left.
	 */
	static Rect squareBounds(Rect board, int files, int ranks, int orientation, int square) {
		int size = board.width() / files;
		int shown = orientation == 0 ? square : files * ranks - 1 - square;
		return new Rect(board.x() + shown % files * size, board.y() + shown / files * size, size, size);
	}

	// ---- what the painter reads -----------------------------------------------------------

	/** The board's fixed facts: its grid, style and coordinates. */
	BoardViews layout() {
		return views;
	}

	/** 1 when the board is turned (the player's side at the top), else 0. */
	int orientation() {
		return reversed() ? 1 : 0;
	}

	/** The view drawn now. */
	BoardView currentView() {
		return view;
	}

	/** The view faded out while the current one fades in; the panel keeps none, so null. */
	BoardView fadingView() {
		return null;
	}

	/** How far the fade to the current view has come, in percent: the panel fades nothing, so 100. */
	int fadeProgress() {
		return 100;
	}

	/** Whether the panel's own paint budget is capped: the preview's is, the board's is not. */
	boolean isBudgetLimited() {
		return false;
	}

	/** Whether the board is drawn scaled, shifted or faded as a whole: it never is here. */
	boolean hasTransform() {
		return false;
	}

	float transformScale() {
		return 1.0f;
	}

	double transformOffset() {
		return 0.0;
	}

	float transformAlpha() {
		return 1.0f;
	}

	/** The width of the label strips beside the board, 0 when the labels sit in the squares. */
	int labelSpace() {
		BoardView shown = view;
		if (shown == null || !shown.settings().showsCoordinates() || !shown.settings().labels().usesStrips()) {
			return 0;
		}
		return LABEL_SPACE;
	}

	/** The theme the pieces and squares are drawn with. */
	ThemeLoader pieceTheme() {
		return _theme;
	}

	/** Records a pass the painter skipped for want of budget. */
	void reportSkippedPass(String key, long cost) {
		skippedPasses.put(key, cost);
	}

	/** The cell with the keyboard focus: the selected cell, or -1. */
	int focusedSquare() {
		BoardView shown = view;
		return shown == null ? -1 : shown.selectedCell();
	}

	/** Whether the focused cell is outlined: while the board has the keyboard focus. */
	boolean showsFocus() {
		return isFocused();
	}

	/** The hovered cell, the view's or else the pointer's, or -1. */
	int hoveredSquare() {
		BoardView shown = view;
		return shown != null && shown.hoverCell() >= 0 ? shown.hoverCell() : hoverCell;
	}

	/** Whether a piece is being dragged with the primary button off its cell. */
	boolean isDragging() {
		return pressedCell >= 0 && !alternatePress && pointerMoved;
	}

	/** The cell of the dragged piece, or -1. */
	int draggedSquare() {
		return isDragging() ? pressedCell : -1;
	}

	int dragX() {
		return pointerX;
	}

	int dragY() {
		return pointerY;
	}

	/** Whether an arrow is being drawn with the alternate button from a cell to the pointer. */
	boolean isPointing() {
		return pressedCell >= 0 && alternatePress && pointerMoved;
	}

	/** The cell the arrow being drawn starts on, or -1. */
	int pointerSquare() {
		return isPointing() ? pressedCell : -1;
	}

	int pointerX() {
		return pointerX;
	}

	int pointerY() {
		return pointerY;
	}

	/** The annotation colour kind of the arrow being drawn, 1 to 4. */
	int pointerColor() {
		return pointerKind;
	}

	/** Whether a move is being animated: the panel draws each view at once, so never. */
	boolean isMoveAnimating() {
		return false;
	}

	/** The pieces of the position before an animated move: none, as no move is animated. */
	List<MoveRef> animatedPieces() {
		return List.of();
	}

	/** The progress of the effects, in percent: each view is drawn complete, so 100. */
	int moveProgress() {
		return 100;
	}

	int captureProgress() {
		return 100;
	}

	int promotionProgress() {
		return 100;
	}

	int warningProgress() {
		return 100;
	}

	int dimProgress() {
		return 100;
	}

	int statusProgress() {
		return 100;
	}

	/** The opacity of departing pieces while a move is animated. */
	float departingAlpha() {
		return 0.0f;
	}

	/** The opacities of the last-move, selection and glow marks, in percent. */
	int lastMoveOpacity() {
		return 100;
	}

	int selectionOpacity() {
		return 100;
	}

	int glowOpacity() {
		return 100;
	}

	/** The scale of the piece on a cell, in percent. */
	int pieceScale(int square) {
		return 100;
	}

	// ---- painting -----------------------------------------------------------------------

	@Override
	protected void paint(PaintContext context) {
		painter.drawAnnotations(this, new Canvas(context));
		Graphics2D g = (Graphics2D) context.graphics().create();
		try {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			paintPanelMarks(g, bounds());
			if (!message.isEmpty()) {
				paintMessage(g, bounds());
			}
		} finally {
			g.dispose();
		}
	}

	/** Draws the board without marks into the area: the preview's picture. */
	void paintBoard(Graphics2D graphics, Rect area) {
		if (area.width() <= 0 || area.height() <= 0) {
			return;
		}
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			paintSquares(g, area);
			paintPieces(g, area, view);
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

	/** The panel's own marks, which no view holds: its highlighted cells and the marked cells. */
	private void paintPanelMarks(Graphics2D g, Rect area) {
		Rect board = boardArea(area, views.files(), views.ranks(), labelSpace());
		for (int cell : highlights) {
			fillCell(g, board, cell, SELECTION_MARK, 0.35f);
		}
		for (Map.Entry<Integer, Integer> state : cellStates.entrySet()) {
			fillCell(g, board, state.getKey(), tagColour(state.getValue()), 0.45f);
		}
		for (SquareNode square : semantics.squareNodes) {
			if (square.isFocused()) {
				fillCell(g, board, square.getIndex(), SELECTION_MARK, 0.25f);
			}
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

	private void fillCell(Graphics2D g, Rect board, int cell, Color colour, float alpha) {
		if (cell < 0 || cell >= views.files() * views.ranks()) {
			return;
		}
		Rect square = squareBounds(board, views.files(), views.ranks(), orientation(), cell);
		int[] box = {square.x(), square.y(), square.width()};
		Composite before = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g.setColor(colour);
		g.fillRect(box[0], box[1], box[2], box[2]);
		g.setComposite(before);
	}

	/** The colour of a mark tag (1 green, 2 red, 3 yellow, 4 blue). */
	private static Color tagColour(int tag) {
		return switch (tag) {
			case 1 -> new Color(0x3C, 0xB0, 0x4C);
			case 2 -> new Color(0xD8, 0x3A, 0x2E);
			case 3 -> new Color(0xE8, 0xC5, 0x3A);
			default -> new Color(0x2F, 0x7D, 0xD6);
		};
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
			board.paintBoard(context.graphics(), bounds());
		}
	}
}
