package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeRange;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Role;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;

import java.util.List;
import java.util.Objects;

/**
 * The invitations section of the dialog: a heading and the invitation
 * rows, which are its children and are placed by
 * {@link #layoutChildren} below the header.
 *
 * @see InviteSectionPainter
 * @see InviteRow
 */
final class InviteSection extends CompositeControl {
    /** The style key this model and its painter share. */
    static final StyleValue<InviteSection> SECTION_KEY =
        new StyleValue<>("inboxInviteSection",
            InviteSection.class);

    /** The one-pixel frame inset around the rows. */
    static final int INSET = 1;

    private final String heading;
    private final List<InviteRow> rows;

    /**
     * Creates the invitations section.
     *
     * @param key the section's key.
     * @param sectionHeading the section heading, also the section's label.
     * @param rows the invitation rows.
     */
    InviteSection(ControlKey key,
        String sectionHeading, List<InviteRow> rows) {
        super(key, sectionHeading, rows,
            Role.GROUP, FocusPolicy.NONE, createFactory());
        this.heading = Objects.requireNonNull(sectionHeading, "sectionHeading");
        // The rows are copied, so later changes to the caller's list do not reach measure or
        // layout. List.copyOf throws NullPointerException on a null row.
        this.rows = List.copyOf(rows);
        applyStyleKey(SECTION_KEY);
    }

    protected StyleValue<?> getStyleValue() {
        return SECTION_KEY;
    }

    /** @return the section heading text. */
    String getHeading() {
        checkAccess();
        return heading;
    }

    /**
     * Height of the header block above the rows. Measure and layout
     * agree by calling this one helper.
     */
    static int headerHeight(LayoutContext context) {
        // Scaled 64 units, shared by measure and layoutChildren so the rows start exactly where
        // measure reserved room.
        return ThemeMetricsSpec.scale(context.getTheme(), 64);
    }

    /**
     * Measures the section: the rows stacked top to bottom below the
     * header, with the frame's one-pixel inset on each side. The rows
     * measure against the framed width.
     */
    public Size measure(
        LayoutContext context, Constraints constraints) {
        checkAccess();
        LayoutContext layoutContext =
            Objects.requireNonNull(context, "context");
        Constraints given =
            Objects.requireNonNull(constraints, "constraints");
        // Two pixels: the one-pixel INSET on each side. This must stay equal to the 2 * INSET that
        // layoutChildren subtracts.
        int inset = 2;
        Constraints free = Constraints.unbounded();
        int naturalWidth = 0;
        for (InviteRow row : rows) {
            if (!row.getVisibility().isShown()) {
                continue;
            }
            // The natural width is that of the widest shown row measured with no width limit.
            int rowWidth = row.measureCached(layoutContext, free).getWidth();
            naturalWidth = Math.max(naturalWidth, rowWidth);
        }
        SizeRange width = given.getWidthRange();
        // A fixed width wins; otherwise the widest row plus the frame is clamped. Example: rows of
        // 232 and 250 give 252.
        int chosenWidth = width.isFixed()
            ? width.fixedValue()
            : width.clamp((long) (naturalWidth + inset));
        int innerWidth = Math.max(0, chosenWidth - inset);
        // Rows are measured at the framed width, the same constraint layoutChildren passes, so the
        // cached sizes agree.
        long rowsHeight = totalRowsHeight(layoutContext, innerWidth);
        int sectionHeight = headerHeight(layoutContext);
        // The total is header, rows, and the top and bottom inset. Example: header 64 and two rows
        // of 94 give 64 + 188 + 2 = 254.
        return given.toSize(chosenWidth, rowsHeight + sectionHeight + inset);
    }

    /** Sum of every shown row's height at the given framed content width. */
    private long totalRowsHeight(
        LayoutContext layoutContext, int width) {
        Constraints framed =
            Constraints.forWidth(width);
        long height = 0;
        for (InviteRow row : rows) {
            if (!row.getVisibility().isShown()) {
                continue;
            }
            height += row.measureCached(layoutContext, framed).getHeight();
        }
        return height;
    }

    protected void layoutChildren(LayoutContext context) {
        Rect bounds = getBounds();
        // Rows span the width inside the one-pixel frame, never negative.
        int rowWidth = Math.max(0, bounds.width() - 2 * INSET);
        Constraints framed =
            Constraints.forWidth(rowWidth);
        int cursorX = bounds.left() + INSET;
        int cursorY = bounds.top() + INSET
            + headerHeight(context);
        for (InviteRow row : rows) {
            // Hidden rows have their layout cleared and take no vertical space.
            if (!row.getVisibility().isShown()) {
                row.clearLayout();
                continue;
            }
            Size rowSize = row.measureCached(context, framed);
            int rowHeight = rowSize.getHeight();
            Rect rowBounds =
                new Rect(cursorX, cursorY,
                    rowWidth, rowHeight);
            row.layout(rowBounds, context);
            // Rows stack with no gap; each one starts where the previous one ends.
            cursorY += rowHeight;
        }
    }

    /** Builds the section's skin binding with its painter. */
    private static SkinBinding<InviteSection> createFactory() {
        InviteSectionPainter s =
            new InviteSectionPainter();
        return new SkinBinding<>(SECTION_KEY, s);
    }
}
