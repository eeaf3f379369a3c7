/*
 * Builds a palette of chip slots for a board. The public constructor wraps the board and selection
 * consumer in a ChipBoardModel, whose controls, content and chip slots feed the composite base.
 * layoutChildren puts the first chip alone in the first column and fills rows beside it with the
 * rest. navigate moves focus one chip at a time in list order. The static helpers give the
 * palette's width and height from the chip size and gap, and the getters call refresh() before
 * reading state.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Direction;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusMove;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutPass;
import ApplicationFramework.UserInterface.Toolkit.Controls.Layouts;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.TypeDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Binding;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Palette of position-setup chips laid out in columns.
 */
final class PositionSetupPalette extends CompositeControl {
	static final StyleValue<PositionSetupPalette> PALETTE_TYPE =
		new StyleValue<>("positionSetupPalette", PositionSetupPalette.class);
	static final int CHIP_SIZE = 52;
	static final int CHIP_GAP = 6;
	/**
	 * Marks that no slot is selected; bindSelection accepts it alongside in-range indexes.
	 */
	static final int NO_SLOT = -1;

	private final GameBoard board;
	private final ImageSet assets;
	private final List<ChipSlot> chips;
	int selectedSlot;

	PositionSetupPalette(SemanticId id, String name, GameBoard board, ImageSet assets,
			int selectedSlot, Consumer<Integer> selectionConsumer) {
		// The model is built first so the private constructor can pass its id, name, controls and
		// content to the base class and keep its chip slots.
		this(new ChipBoardModel(id, name, board, selectionConsumer), board, assets, selectedSlot);
	}

	private PositionSetupPalette(
			ChipBoardModel model,
			GameBoard board,
			ImageSet assets,
			int selectedSlot) {
		super(model.id, model.name, model.controls,
			SemanticRole.GROUP, Layouts.FLOW, model.content);
		this.board = Objects.requireNonNull(board, "board");
		this.assets = Objects.requireNonNull(assets, "assets");
		this.selectedSlot = selectedSlot;
		chips = model.chipSlots;
		setStyle(PALETTE_TYPE);
	}

	protected StyleValue<?> styleType() { return PALETTE_TYPE; }

	ImageSet getAssets() { refresh(); return assets; }
	/** The palette's piece images; as {@link #getAssets()}. */
	ImageSet getImageSet() { return getAssets(); }
	int getSelectedSlot() { refresh(); return selectedSlot; }

	List<ChipEntry> getChipStates() {
		refresh();
		List<ChipEntry> entries = new ArrayList<>(chips.size());
		for (ChipSlot chip : chips) {
			entries.add(new ChipEntry(
				chip.getIndex(), chip.bounds(), chip.isSelected()));
		}
		// Returns an unmodifiable snapshot, so later selection changes don't show in it.
		return List.copyOf(entries);
	}

	boolean isChipSelected(ChipEntry chip) {
		refresh();
		ChipEntry expected = Objects.requireNonNull(chip, "chip");
		for (ChipSlot candidate : chips) {
			// Chips are matched by index, not by identity; an entry whose index matches no chip
			// gives false.
			if (candidate.getIndex() == expected.index()) return candidate.isSelected();
		}
		return false;
	}

	Binding<Long> bindSelection(int selectedSlot) {
		int slotCount = board.squares().size();
		// Accepts NO_SLOT or an index from 0 to one less than the board's square count, so with 8
		// squares, 8 is rejected. The parameter is checked, not the field.
		if (selectedSlot != NO_SLOT && (selectedSlot < 0 || selectedSlot >= slotCount)) {
			throw new IllegalArgumentException("position-setup palette slot is outside its board");
		}
		SelectChipAction action = new SelectChipAction(this, selectedSlot);
		return bind(this.id() + ".selection", action);
	}

	protected void layoutChildren(LayoutPass pass) {
		Rect body = bounds();
		int x0 = body.left();
		int y0 = body.top();
		int boardSlots = board.squares().size();
		// For 0 squares countRows still gives 1, so the division and remainder below never divide
		// by zero.
		int nRows = countRows(boardSlots);
		// The first chip sits alone at the top of the first column; the rest fill rows from the second column across.
		for (int i = 0; i < chips.size(); i++) {
			ChipSlot chip = chips.get(i);
			// Example with 8 squares, so 4 chips per row: chip 0 is at column 0 row 0, chip 4 at
			// column 4 row 0, and chip 5 at column 1 row 1.
			int col = i == 0 ? 0 : (i - 1) % nRows + 1;
			int row = i == 0 ? 0 : (i - 1) / nRows;
			// Each step is the chip size plus the gap, 58 units, so chip 5 above lands at x0 + 58,
			// y0 + 58.
			int x = x0 + col * (CHIP_SIZE + CHIP_GAP);
			int y = y0 + row * (CHIP_SIZE + CHIP_GAP);
			chip.place(new Rect(x, y, CHIP_SIZE, CHIP_SIZE), pass);
		}
	}

	protected FocusMove navigate(Widget source, FocusRequest request, FocusMove fallback) {
		// Moves already handled elsewhere, and sources that aren't chips, pass through unchanged.
		if (fallback.isHandled() || !(source instanceof ChipSlot current)) return fallback;
		Direction direction = request.direction();
		int step;
		if (direction == Direction.PREVIOUS || direction == Direction.PREVIOUS_ALT) {
			step = -1;
		} else if (direction == Direction.NEXT || direction == Direction.NEXT_ALT) {
			step = 1;
		} else {
			return fallback;
		}
		int nextIndex = chips.indexOf(current) + step;
		// Focus stops at either end instead of wrapping around.
		return nextIndex < 0 || nextIndex >= chips.size()
			? FocusMove.none()
			: FocusMove.to(targetOf(chips.get(nextIndex)));
	}

	/**
	 * Gives one column per pair of squares, rounded up, plus the first chip's column, so 8 squares
	 * give 5 columns.
	 */
	static int countColumns(int numSquares) { return (numSquares + 1) / 2 + 1; }

	private static int countRows(int numSquares) {
		return Math.max(1, (numSquares + 1) / 2);
	}

	static int getPaletteHeight() {
		// Two chip rows with one gap between them: 110.
		return 2 * CHIP_SIZE + CHIP_GAP;
	}

	static int measurePalette(int squares) {
		int cols = countColumns(squares);
		// With 8 squares, 5 columns of 52 plus 4 gaps of 6 give 284.
		return cols * CHIP_SIZE + (cols - 1) * CHIP_GAP;
	}

	static TypeDescriptor<PositionSetupPalette> createTypeDescriptor() {
		// Each call makes a fresh renderer paired with the palette's style type.
		ChipBoardRenderer renderer = new ChipBoardRenderer();
		return new TypeDescriptor<>(PALETTE_TYPE, renderer);
	}
}
