/*
 * Sizes and places two children, a board and a sidebar, in one row. computeSize measures the
 * sidebar first, within half the offered width, and then offers the board what remains after the
 * sidebar and the theme spacing. layoutChildren repeats that split against the actual bounds. It
 * also caps the board width so that it keeps the boardLength to totalLength proportion of the
 * height. Intermediate sums are kept in long and narrowed with checked conversions that throw
 * rather than wrap.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Themes.DesignMeasures;

import java.util.List;
import java.util.Objects;

// Lays out the board on the left and the sidebar to its right, separated by the theme spacing.
final class BoardSidebarLayout extends CompositeControl {

    private final Control board;
    /**
     * Board squares and all squares together set the board's width-to-height ratio used by scale;
     * both are at least 1.
     */
    private final int boardLength;
    private final int totalLength;
    private final Control sidebar;

    BoardSidebarLayout(SemanticKey key, String role,
        Control board, int boardLength,
        int totalLength, Control sidebar) {
        super(key, role, List.of(board, sidebar));
        this.board = Objects.requireNonNull(board, "board");
        // Both lengths must be positive; a zero totalLength would make scale divide by zero.
        if (boardLength < 1 || totalLength < 1)
            throw new IllegalArgumentException("position-setup board needs at least one square");
        this.boardLength = boardLength;
        this.totalLength = totalLength;
        this.sidebar = Objects.requireNonNull(sidebar, "sidebar");
    }

    @Override
    public boolean isFocusable() { return true; }

    protected boolean isInteractive() { return true; }

    /**
     * Example: a maximum width of 600 with spacing 8 offers the sidebar at most 300; if it
     * measures 200, the board is offered at most 600 - 208 = 392. An unbounded width stays
     * unbounded for both children.
     */
    public Size computeSize(LayoutContext context, Constraints constraints) {
        var theme = context.theme();
        Integer spacing = theme.get(StyleKeys.SPACING);
        var width = constraints.horizontal();
        var height = constraints.vertical();
        var half = halfOffset(width);
        var sidebarConstraints = new Constraints(half, height);
        var sidebarSize = sidebar.measure(context, sidebarConstraints);
        int sidebarWidth = sidebarSize.width();
        long boardOffset = (long) sidebarWidth + spacing;
        var remaining = offsetStart(width, boardOffset);
        var boardConstraints = new Constraints(remaining, height);
        var boardSize = board.measure(context, boardConstraints);
        // Required width is sidebar plus spacing plus board, e.g. 208 + 150 = 358; with the
        // theme's whole-sidebar setting this is raised to at least twice the sidebar width, here
        // 400.
        long requiredWidth = boardOffset + boardSize.width();
        if (DesignMeasures.isSetupKeepsWholeSidebar(theme))
            requiredWidth = Math.max(requiredWidth, 2L * sidebarWidth);
        int preferredWidth = width.resolve(requiredWidth);
        // Height is that of the taller child, passed through the vertical constraint.
        int preferredHeight = height.resolve(Math.max(boardSize.height(), sidebarSize.height()));
        return new Size(preferredWidth, preferredHeight);
    }

    /**
     * The sidebar gets at most half the actual width and the board whatever is left, never below
     * zero, before scale narrows it further. The sidebar starts right after the board's actual
     * width plus spacing, so a narrow board pulls the sidebar left rather than leaving a gap.
     */
    protected void layoutChildren(LayoutContext context) {
        Integer spacing = context.theme().get(StyleKeys.SPACING);
        var bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        var sidebarConstraints = Constraints.atMost(width / 2, height);
        var sidebarSize = sidebar.measure(context, sidebarConstraints);
        int sidebarWidth = sidebarSize.width();
        int sidebarHeight = sidebarSize.height();
        int availableBoardWidth = Math.toIntExact(Math.max(0,
            width - (long) sidebarWidth - spacing));
        // Example: height 400 with 8 of 10 squares gives 320, so with 500 available the board is
        // 320 wide and the sidebar starts at x + 328 with spacing 8.
        int boardWidth = Math.min(availableBoardWidth, scale(height));
        var boardBounds = new Rectangle(bounds.x(), bounds.y(), boardWidth, height);
        board.layout(boardBounds, context);
        int sidebarX = toIntCoordinate((long) bounds.x() + boardWidth + spacing);
        // The sidebar is clipped to the layout height, while the board always takes the full
        // height.
        int visibleSidebarHeight = Math.min(height, sidebarHeight);
        var sidebarBounds = new Rectangle(sidebarX, bounds.y(), sidebarWidth, visibleSidebarHeight);
        sidebar.layout(sidebarBounds, context);
    }

    // Board width for the given height, keeping the board's proportion to the whole.
    private int scale(int height) {
        // Multiplies in long before dividing so a large height cannot overflow; integer division
        // rounds down, e.g. 401 * 8 / 10 = 320.
        return Math.toIntExact((long) height * boardLength / totalLength);
    }

    /**
     * Halves only a bounded maximum, rounding down (601 gives 300); no maximum stays unbounded.
     */
    private static AxisConstraint halfOffset(AxisConstraint axis) {
        var maximum = axis.maximum();
        if (maximum.isEmpty())
            return AxisConstraint.unbounded();
        return AxisConstraint.atMost(maximum.getAsInt() / 2);
    }

    /**
     * Subtracts the used width from a bounded maximum, clamping at zero, e.g. 600 - 208 = 392 and
     * 150 - 208 = 0; no maximum stays unbounded.
     */
    private static AxisConstraint offsetStart(AxisConstraint axis, long used) {
        var maximum = axis.maximum();
        if (maximum.isEmpty())
            return AxisConstraint.unbounded();
        return AxisConstraint.atMost(Math.toIntExact(Math.max(0,
            maximum.getAsInt() - used)));
    }

    /**
     * Narrows a long coordinate, throwing IllegalStateException when it lies outside the int
     * range.
     */
    private static int toIntCoordinate(long value) {
        if (value < Integer.MIN_VALUE || Integer.MAX_VALUE < value)
            throw new IllegalStateException(
                "position-setup content coordinate is outside the integer domain");
        return (int) value;
    }
}
