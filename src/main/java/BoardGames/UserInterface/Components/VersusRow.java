/*
 * Lays out three children in a fixed left-to-right order: first card, label, second card, with one
 * gap on each side of the label. The label keeps its natural width, and the rest, less both gaps,
 * is split evenly between the two cards. computeSize and layoutChildren share that split through
 * centerOffset, and the gap is read from the theme spacing on each call. The row's height is the
 * tallest of the three children, and every child is laid out at the row's full height.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Node;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilityPolicy;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;

import java.util.List;
import java.util.Objects;

/**
 * Row that places two cards on either side of a centred label, giving both
 * cards an equal share of the width left over by the label and its gaps.
 */
final class VersusRow
        extends ContainerControl {

    static final int GAP = 2;
    private static final int PADDING = 2;

    /**
     * The same three children handed to the superclass, kept so that layout can address each one
     * by its role.
     */
    private final Control firstCard;
    private final Control versusLabel;
    private final Control secondCard;

    VersusRow(
            SemanticRole semantics,
            String semanticId,
            Node firstCard,
            Node versusLabel,
            Node secondCard,
            ControlOptions options) {
        // List.of fixes the child order and throws on a null child before the checks below run.
        super(
                semantics,
                semanticId,
                List.of(firstCard, versusLabel, secondCard),
                SemanticKind.CONTAINER,
                options,
                null
        );
        this.firstCard = Objects.requireNonNull(
                firstCard,
                "firstCard"
        );
        this.versusLabel = Objects.requireNonNull(
                versusLabel,
                "versusLabel"
        );
        this.secondCard = Objects.requireNonNull(
                secondCard,
                "secondCard"
        );
    }

    /** A row known by its key, shown as the visibility policy says. */
    VersusRow(SemanticKey key, String semanticId, Control firstCard, Control versusLabel, Control secondCard,
            VisibilityPolicy policy) {
        super(key, semanticId, List.of(firstCard, versusLabel, secondCard), SemanticKind.CONTAINER, policy, null);
        this.firstCard = Objects.requireNonNull(firstCard, "firstCard");
        this.versusLabel = Objects.requireNonNull(versusLabel, "versusLabel");
        this.secondCard = Objects.requireNonNull(secondCard, "secondCard");
    }

    /**
     * The row itself is never reported as focus-traversable.
     */
    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    protected boolean managesLayout() {
        return true;
    }

    public Size computeSize(
            LayoutContext context,
            Constraints hint) {
        // Each gap between a card and the label is twice the theme spacing, so with spacing 4 each
        // gap is 8 and the two together take 16.
        int gap = gap(context) * 2;
        // A zero-minimum constraint, used to ask each child for its natural size.
        Constraints none = Constraints.fromMinimum(0);
        Size labelSize = versusLabel.measure(context, none);
        int labelWidth = labelSize.width();
        AxisConstraint widthConstraint = hint.width();
        int totalWidth;
        // An exact width is taken as it is; otherwise the natural widths of both cards, the label
        // and both gaps are summed as long and clamped to the hint.
        if (widthConstraint.isExact()) {
            totalWidth = widthConstraint.minimum();
        } else {
            long firstWidth = firstCard.measure(context, none).width();
            long secondWidth = secondCard.measure(context, none).width();
            totalWidth = widthConstraint.clamp(firstWidth + secondWidth + labelWidth + 2L * gap);
        }
        // Example: total 200, label 24 and gap 8 leave 200 minus 40, so each card gets 80.
        int sideWidth = centerOffset(
                totalWidth,
                labelWidth,
                gap
        );
        AxisConstraint heightConstraint = hint.height();
        // The cards are measured at exactly the width they will receive, so their reported heights
        // match that width.
        AxisConstraint sidePasses = AxisConstraint.exactly(sideWidth);
        Constraints cellHint = new Constraints(
                sidePasses,
                heightConstraint
        );
        int firstHeight = firstCard.measure(context, cellHint).height();
        int secondHeight = secondCard.measure(context, cellHint).height();
        int labelHeight = labelSize.height();
        int height = Math.max(
                Math.max(firstHeight, secondHeight),
                labelHeight
        );
        return hint.constrain(totalWidth, height);
    }

    /**
     * Repeats computeSize's width split on the actual bounds; the label is measured again because
     * its width is not stored.
     */
    protected void layoutChildren(LayoutContext context) {
        int gap = gap(context) * 2;
        Constraints none = Constraints.fromMinimum(0);
        int labelWidth = versusLabel.measure(context, none).width();
        Rect bounds = layoutBounds();
        int width = bounds.width();
        int height = bounds.height();
        int sideWidth = centerOffset(
                width,
                labelWidth,
                gap
        );
        int x = bounds.x();
        int y = bounds.y();
        Rect firstBounds = new Rect(x, y, sideWidth, height);
        firstCard.layout(firstBounds, context);
        // Advances past the first card and one gap, so the label starts at x plus sideWidth plus
        // gap.
        x += sideWidth + gap;
        Rect labelBounds = new Rect(x, y, labelWidth, height);
        versusLabel.layout(labelBounds, context);
        x += labelWidth + gap;
        // The second card takes whatever is left rather than sideWidth, so an odd leftover pixel
        // goes to it: with width 201, label 24 and gap 8, the first card gets 80 and the second
        // 81. The width is clamped at 0 when the label and gaps alone exceed the row.
        int remaining = Math.max(0, bounds.x() + width - x);
        Rect secondBounds = new Rect(x, y, remaining, height);
        secondCard.layout(secondBounds, context);
    }

    /**
     * Returns the theme spacing unboxed; both callers double it.
     */
    private static int gap(LayoutContext context) {
        Integer value = context.theme()
                .get(ThemeKeys.SPACING);
        return value;
    }

    // Width for each side card once the label and both gaps are taken out.
    private static int centerOffset(
            int totalWidth,
            int labelWidth,
            int gap) {
        // Computed in long so the label plus the gaps cannot overflow; a negative leftover becomes
        // 0, and halving truncates, which drops any odd pixel.
        long reserved = labelWidth + 2L * gap;
        long remaining = Math.max(0L, totalWidth - reserved);
        return Math.toIntExact(remaining / 2L);
    }
}
