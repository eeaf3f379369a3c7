package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PainterBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Placement;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeRange;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.List;

/**
 * Row container shared by chip rows and chip-based strips. Lays its visible
 * children left to right in a horizontal row, separated by the theme's row
 * gap.
 */
class ChipRow extends ContainerControl {
	/**
	 * Per-child widths retained from the most recent measure so
	 * {@link #layoutChildren(LayoutContext)} can place children at those
	 * widths. An empty array before any measure has run.
	 */
	private int[] itemWidths = new int[0];

	/**
	 * Creates a row with the supplied key and children.
	 *
	 * @param key the stable identity the manager resolves children against
	 * @param items the live child sequence
	 */
	ChipRow(final SemanticKey key, final List<? extends Control> items) {
		// Raw cast passes a wildcard-typed list to the superclass; the list is not copied here.
		super(key, (List) items);
	}

	/**
	 * Creates a chip row with a fixed role and a painter binding.
	 *
	 * @param key the stable identity the manager resolves children against
	 * @param name the diagnostics name
	 * @param items the live child sequence
	 * @param role the semantic role of the row
	 * @param binding the painter binding, or {@code null} for none
	 */
	ChipRow(final SemanticKey key, final String name,
			final List<? extends Control> items, final SemanticRole role,
			final PainterBinding<? extends Control> binding) {
		super(key, name, (List) items, role, Placement.DEFAULT,
				(PainterBinding) binding);
	}

	@Override
	protected boolean measuresChildren() {
		return true;
	}

	@Override
	protected Size computeSize(final LayoutContext context,
			final SizeConstraints constraints) {
		// The theme's ROW_GAP value is cast to Integer and unboxed below.
		final Integer gap = (Integer) context.getTheme().get(StyleKeys.ROW_GAP);
		final SizeRange remaining = constraints.getHeightRange();
		final SizeConstraints nested =
				new SizeConstraints(SizeRange.unbounded(), remaining);
		long totalWidth = 0L;
		int maxHeight = 0;
		int visible = 0;
		final List<Control> snapshot = getChildren();
		final int count = snapshot.size();
		// Sized to all children; slots of hidden children stay 0.
		final int[] widths = new int[count];
		for (int i = 0; i < count; i++) {
			final Control chip = snapshot.get(i);
			if (!chip.getVisibility().isVisible()) {
				continue;
			}
			final Size childSize = chip.measure(context, nested);
			final int childWidth = childSize.getWidth();
			widths[i] = childWidth;
			// Summed as long so many wide chips cannot overflow int before constrain.
			totalWidth += childWidth;
			maxHeight = Math.max(maxHeight, childSize.getHeight());
			visible++;
		}
		// Saved for layoutChildren, which places children at these measured widths.
		itemWidths = widths;
		if (visible > 1) {
			// Gaps fall only between visible children: widths 40, 50 and 60 with gap 8 give 150 +
			// 2 * 8 = 166.
			totalWidth += (long) gap.intValue() * (visible - 1);
		}
		return constraints.constrain(totalWidth, maxHeight);
	}

	@Override
	protected void layoutChildren(final LayoutContext context) {
		final Integer gap =
				context.getTheme().get(StyleKeys.ROW_GAP);
		final Bounds bounds = getBounds();
		long xPosition = bounds.getX();
		final int top = bounds.getY();
		final int height = bounds.getHeight();
		final List<Control> snapshot = getChildren();
		final int count = snapshot.size();
		final int[] widths = itemWidths;
		for (int i = 0; i < count; i++) {
			final Control chip = snapshot.get(i);
			if (!chip.getVisibility().isVisible()) {
				// Hidden children keep no stale bounds and take no space in the row.
				chip.clearLayout();
				continue;
			}
			final int chipWidth =
					i < widths.length ? widths[i] : 0;
			chip.layout(new Bounds((int) xPosition, top, chipWidth,
					height), context);
			// x advances only past visible children, so a hidden child leaves no extra gap.
			xPosition += chipWidth + gap.intValue();
		}
	}

}
