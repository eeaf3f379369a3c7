package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.BaseControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlParent;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Objects;

/**
 * The row of variant items of the evaluations view, painted by {@link RowPainter} (registered
 * under {@link #kind} by {@link EvaluationsFactory}). Each item has its bounds, may be raised, and
 * at most one is selected.
 */
final class variantSource extends BaseControl {

	/** The style the row's painter is registered under. */
	static final StyleValue<variantSource> kind =
			new StyleValue<>("evaluationsVariantRow", variantSource.class);

	/** Unscaled height of a row with no items; scaled by the theme when measured. */
	static final int EMPTY_HEIGHT = 22;

	private final List<Rect> itemBounds = new ArrayList<>();
	private final BitSet raisedItems = new BitSet();
	private int selectedIndex = -1;

	variantSource(SemanticKey key, String label, ControlParent parent) {
		super(key, label, parent);
	}

	/**
	 * Replaces the items: their bounds in row order and which of them are raised.
	 *
	 * @param bounds the bounds of each item; an empty rect leaves the item unpainted
	 * @param raised the indexes of the raised items
	 */
	void setItems(List<Rect> bounds, BitSet raised) {
		itemBounds.clear();
		itemBounds.addAll(Objects.requireNonNull(bounds, "bounds"));
		raisedItems.clear();
		raisedItems.or(Objects.requireNonNull(raised, "raised"));
	}

	/** Selects an item; an index outside 0 to count - 1 selects none. */
	void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	int getItemCount() {
		return itemBounds.size();
	}

	/** The selected item, or -1 (or another index out of range) when none is. */
	int getSelectedIndex() {
		return selectedIndex;
	}

	Rect getItemBounds(int index) {
		return itemBounds.get(index);
	}

	boolean isItemRaised(int index) {
		return raisedItems.get(index);
	}

	/**
	 * The row's size: wide and tall enough for every item's bounds, or one empty row's height
	 * when it has none, within the constraints.
	 */
	Size measureRow(LayoutContext context, Constraints bounds) {
		long width = 0;
		long height = 0;
		for (Rect item : itemBounds) {
			if (item.isEmpty()) {
				continue;
			}
			width = Math.max(width, (long) item.x() + item.width());
			height = Math.max(height, (long) item.y() + item.height());
		}
		if (height == 0) {
			height = ThemeMetricsSpec.scale(context.theme(), EMPTY_HEIGHT);
		}
		return bounds.constrain(width, height);
	}

	@Override protected StyleValue<?> getDescriptor() { return kind; }

	@Override protected boolean isRenderable() { return true; }
}
