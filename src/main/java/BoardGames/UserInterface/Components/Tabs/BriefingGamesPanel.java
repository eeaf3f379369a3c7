package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;

/**
 * Stacks the briefing above the games list, with the theme spacing between
 * them.
 *
 * <p>An invisible child reports an empty size and is not arranged; when only
 * one child is visible it takes the whole area.</p>
 *
 * <p>When both are visible, the briefing gets its measured height, limited so
 * that a padding reserve stays free, and the games list takes the remaining
 * height.</p>
 */
final class BriefingGamesPanel extends ContainerControl {

    /** Multiplier of the theme spacing unit used for the reserve below the briefing. */
    static final int GAP = 4;

    private final Control briefing;
    private final Control games;

    BriefingGamesPanel(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId key, String label,
                       Control briefing,
                       Control games) {
        // Both columns are the group's children.
        super(key, label, List.of(briefing, games));
        this.briefing = Objects.requireNonNull(briefing, "briefing");
        this.games = Objects.requireNonNull(games, "games");
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    protected boolean arrangesChildren() {
        return true;
    }

    @Override
    protected Size onMeasure(LayoutContext context,
                             Constraints constraints) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(constraints, "constraints");
        var width = constraints.width();
        var height = constraints.height();

        // Both children are measured against the same width and an
        // unbounded height.
        int bound = toMaxExtent(width);
        // When the available width has no maximum, the bound is Integer.MAX_VALUE.
        var columnWidth = Extent.atMost(bound);
        // An exact width is passed through as it is; otherwise each child may use up to the bound.
        var measureWidth = width.isExact() ? width : columnWidth;
        var unboundedHeight = Extent.unbounded();
        var columnConstraints = new Constraints(measureWidth, unboundedHeight);
        var briefingSize = measureChild(briefing, context, columnConstraints);
        var gamesSize = measureChild(games, context, columnConstraints);

        int naturalWidth = Math.max(briefingSize.width(), gamesSize.width());
        int gap = briefing.visibility().isVisible() && games.visibility().isVisible()
                ? getThemeSpacing(context) : 0;
        // The sum is taken in long so that two large child heights plus the gap cannot overflow
        // int.
        long naturalHeight = (long) briefingSize.height() + gamesSize.height() + gap;

        OptionalInt fixedHeight = height.maximum();
        if (fixedHeight.isEmpty()) {
            return constraints.resolve(naturalWidth, naturalHeight);
        }
        // With a bounded height, the bound is reported as the height.
        return constraints.resolve((long) naturalWidth, (long) fixedHeight.getAsInt());
    }

    @Override
    protected void onLayout(LayoutContext context) {
        Objects.requireNonNull(context, "context");
        var body = contentBounds();
        boolean briefingVisible = briefing.visibility().isVisible();
        boolean gamesVisible = games.visibility().isVisible();

        if (!briefingVisible && !gamesVisible) {
            // Invisible children have their layout cleared so no earlier bounds remain.
            briefing.clearLayout();
            games.clearLayout();
            return;
        }
        if (!gamesVisible) {
            // The surviving child takes the whole area.
            games.clearLayout();
            briefing.layout(body, context);
            return;
        }
        if (!briefingVisible) {
            briefing.clearLayout();
            games.layout(body, context);
            return;
        }

        arrangeColumns(context, body);
    }

    /**
     * Arranges both visible children as a vertical stack: the briefing at its
     * measured height first, then the games list with the remaining height
     * below the spacing. Both take the full body width.
     */
    private void arrangeColumns(LayoutContext context,
                                Rect body) {
        int gap = getThemeSpacing(context);
        int columnWidth = body.width();
        // The gap comes out first. With a height of 100 and a gap of 8, 92 is shared; a body
        // shorter than the gap gives 0.
        int totalBody = Math.toIntExact(Math.max(0L, (long) body.height() - gap));
        int briefingHeight = measureBriefingHeight(context, columnWidth, totalBody);
        // The games list gets everything the briefing leaves over. That is never negative, because
        // the briefing height is capped at no more than totalBody.
        int gamesHeight = totalBody - briefingHeight;

        int left = body.x();
        int top = body.y();
        var briefingArea = new Rect(
                left, top, columnWidth, briefingHeight);
        briefing.layout(briefingArea, context);
        var gamesArea = new Rect(
                left,
                top + briefingHeight + gap,
                columnWidth,
                gamesHeight);
        games.layout(gamesArea, context);
    }

    private int measureBriefingHeight(LayoutContext context,
                                      int columnWidth,
                                      int totalBody) {
        // The briefing may not use the padding reserve, which stays for the
        // games list.
        int bodyForHeight = Math.toIntExact(Math.max(0L,
                (long) totalBody - computePadding(context, totalBody)));
        // With no height left, the briefing is not measured and gets 0.
        if (bodyForHeight == 0) {
            return 0;
        }
        var measureConstraints = new Constraints(
                Extent.exactly(columnWidth),
                Extent.atMost(bodyForHeight));
        var size = briefing.measure(context, measureConstraints);
        // The briefing's measured height is clamped again in case it exceeds the bound it was
        // given.
        return Math.min(size.height(), bodyForHeight);
    }

    private static int computePadding(LayoutContext context, int extent) {
        // The reserve is GAP spacing units, but never more than half the extent. A unit of 8 gives
        // 32, and with a totalBody of 40 that is capped at 20, so the briefing may use at most 20.
        long padding = context.theme().get(StyleKeys.SPACING_UNIT) * (long) GAP;
        return Math.toIntExact(Math.max(0L, Math.min(padding, extent / 2)));
    }

    private static int getThemeSpacing(LayoutContext context) {
        return context.theme().get(StyleKeys.ITEM_SPACING);
    }

    private static Size measureChild(
            Control child,
            LayoutContext context,
            Constraints constraints) {
        if (!child.visibility().isVisible()) {
            // Invisible children count as 0 x 0, so they add nothing to the natural width or to
            // the summed heights.
            return new Size(0, 0);
        }
        return child.measure(context, constraints);
    }

    private static int toMaxExtent(Extent extent) {
        OptionalInt maximum = extent.maximum();
        return maximum.isEmpty() ? Integer.MAX_VALUE : maximum.getAsInt();
    }
}
