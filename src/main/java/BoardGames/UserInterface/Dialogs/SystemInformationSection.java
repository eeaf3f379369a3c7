package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticFlags;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A titled section of the system-information table: a heading above rows that pair a key label with a value label.
 * Every section on a page aligns its value column with the others, and its rows alternate in fill.
 *
 */
final class SystemInformationSection extends ContainerControl {

    /** The descriptor that styles this section. */
    static final ApplicationFramework.UserInterface.Toolkit.Controls.ControlType<SystemInformationSection> descriptor =
            new ApplicationFramework.UserInterface.Toolkit.Controls.ControlType<>("systemInformationTable", SystemInformationSection.class);

    /** The layout and painter every section shares, as they style identically. */
    private static final ApplicationFramework.UserInterface.Toolkit.Controls.PainterSkin<SystemInformationSection> layout = SystemInformationSection.createSkin();

    /** The gap above the heading, in logical pixels. */
    static final int sectionGap = 10;

    /** The inset of the heading from the section's leading edge, in logical pixels. */
    static final int rowGap = 8;

    /** The gap between the heading and the first row, in logical pixels. */
    static final int smallGap = 4;

    /** The height of one row, in logical pixels. */
    static final int rowSpacing = 24;

    /** The inset of each cell's text within its column, in logical pixels. */
    static final int innerPadding = 8;

    /** The width kept free for the values when the key column is clamped, in logical pixels. */
    static final int maxValueWidthOffset = 60;

    /** The heading that titles this section. */
    private final Label heading;

    /** The labels of the rows, in order. */
    private final List<Label> keys;

    /** The value label of each row, paired by position with {@link #keys}. */
    private final List<Label> values;

    /** The sections the value column aligns to — every section on this page, this one included. */
    private List<SystemInformationSection> siblings;

    /**
     * Creates a section from its pre-built text labels.
     *
     * <p>Each section is measured against the others on its page so that their value columns line up;
     * {@link #alignWith} tells it which those are.
     *
     * @param kind
     *         the semantic role of the section.
     * @param name
     *         the name of the section.
     * @param headingLabel
     *         the label that titles the section.
     * @param keyLabels
     *         the labels of the rows, in order; it must have as many entries as <code>valueLabels</code>.
     * @param valueLabels
     *         the matching value labels; it must have as many entries as <code>keyLabels</code>.
     */
    SystemInformationSection (final Object kind, final String name, final Label headingLabel, final List<Label> keyLabels,
            final List<Label> valueLabels) {

        // The children are built before the size check below. interleave pairs only as many rows
        // as the shorter list has, and a mismatch still throws just after.
        super(kind, name, SystemInformationSection.interleave(headingLabel, keyLabels, valueLabels), SemanticFlags.DEFAULT,
                ApplicationFramework.UserInterface.Toolkit.Controls.FocusMode.DEFAULT, SystemInformationSection.layout);

        this.heading = headingLabel;
        // The copies fix the rows. Later changes to the caller's lists do not reach the section,
        // and List.copyOf rejects null entries.
        this.keys = List.copyOf(keyLabels);
        this.values = List.copyOf(valueLabels);
        if (this.keys.size() != this.values.size()) {
            throw new IllegalArgumentException("every key has its value");
        }
        // Until alignWith is called, the value column fits only this section's own keys.
        this.siblings = List.of(this);
        this.applyType(SystemInformationSection.descriptor);
    }

    /**
     * Tells the section which sections share its page, so its value column can match that of every section on it.
     *
     * <p>The value column is sized to the widest key label of any section on the page, this one included.
     *
     * @param peers
     *         the sections on the page, this one included.
     */
    void alignWith (final List<SystemInformationSection> peers) {

        // The value column always measures this section's own keys, so its page must include it.
        if (!peers.contains(this)) {
            throw new IllegalArgumentException("a section aligns with its own page");
        }
        this.siblings = List.copyOf(peers);
    }

    /**
     * The descriptor that styles this section.
     *
     * @return {@link #descriptor}.
     */
    @Override
    protected ApplicationFramework.UserInterface.Toolkit.Controls.ControlType<?> getDescriptor () {

        return SystemInformationSection.descriptor;
    }

    /**
     * Reports that this section is focusable.
     *
     * @return {@code true}.
     */
    @Override
    protected boolean isFocusable () {

        return true;
    }

    /**
     * The heading that titles this section.
     *
     * @return the heading.
     */
    Label getHeading () {

        return this.heading;
    }

    /**
     * The number of rows in this section.
     *
     * @return the rows.
     */
    int getRowCount () {

        return this.keys.size();
    }

    /**
     * Determines the bounds of one row of this section, in content coordinates.
     *
     * @param row
     *         the zero-based index of the row.
     * @param theme
     *         the theme the row is styled with.
     *
     * @return the bounds of the row, spanning the width of the section below its heading.
     */
    Rectangle getRowBounds (final int row, final ThemeSheet theme) {

        final Rectangle bounds = this.bounds();
        // This offset comes from the heading's laid-out bounds, so row bounds are meaningful only
        // after layoutChildren. After layout it equals headingHeight, so the fills line up with
        // the labels.
        final int overflow = this.overflowHeight(theme);
        final int spacing = Scaling.scale(theme, SystemInformationSection.rowSpacing);

        // For example, an offset of 40 and a spacing of 24 put row 2 at 40 + 48 = 88 below the
        // top.
        return new Rectangle(bounds.x(), bounds.y() + overflow + row * spacing, bounds.width(), spacing);
    }

    /**
     * Determines how much space the section needs to lay its heading and rows.
     *
     * @param context
     *         the layout context to measure with.
     * @param constraints
     *         the constraints the section has been given.
     *
     * @return how much space the section needs.
     */
    public Size measure (final LayoutContext context, final Constraints constraints) {

        final ThemeSheet theme = context.theme();
        final int innerPadding = Scaling.scale(theme, SystemInformationSection.innerPadding);
        // The heading is inset by innerPadding, as in layoutChildren.
        final int headingIndent = Scaling.scale(theme, SystemInformationSection.innerPadding);
        // This is the unclamped column, so a section laid out at its measured width never has its
        // key column clamped.
        final int keyWidth = this.valueColumnWidth(context, theme);

        /* The section is as wide as its indented heading or its widest row, whichever is wider. */
        final Constraints unbounded = Constraints.unbounded();
        int width = headingIndent + this.heading.measure(context, unbounded).width();
        for (final Label value : this.values) {
            // A row needs the key column, the value and the value's inset on both sides.
            width = Math.max(width, keyWidth + value.measure(context, unbounded).width() + 2 * innerPadding);
        }

        // The row total is multiplied in long, so a huge row count cannot overflow int here.
        final long height = this.headingHeight(context, theme) + (long) Scaling.scale(theme, SystemInformationSection.rowSpacing) * this.keys.size();

        return constraints.constrain(width, height);
    }

    @Override
    public Size computeSize (final LayoutContext context, final Constraints constraints) {

        return this.measure(context, constraints);
    }

    @Override
    protected void layoutChildren (final LayoutContext context) {

        final ThemeSheet theme = context.theme();
        final Rectangle bounds = this.bounds();
        final int left = bounds.x();
        final int top = bounds.y();
        final int width = bounds.width();
        final int innerPadding = Scaling.scale(theme, SystemInformationSection.innerPadding);

        /* The heading is inset to line up with the labels beneath it. */
        final int headingTop = top + Scaling.scale(theme, SystemInformationSection.sectionGap);
        final int headingHeight = SystemInformationSection.measureHeight(context, this.heading);
        // The heading is inset only at its leading edge, so it keeps the width after that inset.
        final int headingWidth = Math.max(0, width - innerPadding);
        this.heading.layout(new Rectangle(left + innerPadding, headingTop, headingWidth, headingHeight), context);

        // Rows start where headingHeight ends, the same offset that getRowBounds recovers from the
        // laid-out heading.
        final int rowTop = top + this.headingHeight(context, theme);
        final int rowSpacing = Scaling.scale(theme, SystemInformationSection.rowSpacing);
        final int valueInset = Scaling.scale(theme, SystemInformationSection.innerPadding);

        /* The key column fits its longest key unless that would leave the values too little width. */
        final int keyWidth = SystemInformationSection.this.clampedValueWidth(context, theme, width);
        // A key column narrower than both insets leaves the text zero width, not negative.
        final int keyTextWidth = Math.max(0, keyWidth - 2 * valueInset);
        final int valueTextWidth = Math.max(0, width - keyWidth - 2 * valueInset);

        for (int row = 0; row < this.keys.size(); row++) {
            final int rowTopRow = rowTop + row * rowSpacing;

            final Label key = this.keys.get(row);
            final int keyHeight = SystemInformationSection.measureHeight(context, key);
            // The label is centred in its row. A label taller than the row spacing starts above
            // the row's top.
            final int keyTop = rowTopRow + (rowSpacing - keyHeight) / 2;
            key.layout(new Rectangle(left + valueInset, keyTop, keyTextWidth, keyHeight), context);

            final Label value = this.values.get(row);
            final int valueHeight = SystemInformationSection.measureHeight(context, value);
            final int valueTop = rowTopRow + (rowSpacing - valueHeight) / 2;
            // Values start at the key column's width plus the inset. Sections sharing the same
            // peers and the same width therefore line their values up.
            value.layout(new Rectangle(left + keyWidth + valueInset, valueTop, valueTextWidth, valueHeight), context);
        }
    }

    /**
     * Determines where the value column starts in this particular layout.
     *
     * <p>The preferred offset levels the column with the other sections; it is clamped to what remains of the section's
     * width once room for the values is set aside, and a width too small for that leaves an offset of zero.
     *
     * @param context
     *         the layout context the section is laid out in.
     * @param theme
     *         the theme the section is styled with.
     * @param width
     *         the width the section has been allotted.
     *
     * @return the offset of the value column in this layout.
     */
    private int clampedValueWidth (final LayoutContext context, final ThemeSheet theme, final int width) {

        // The preferred width, capped at what is left after the space set aside for values and
        // never below zero.
        return Math.min(this.valueColumnWidth(context, theme),
                Math.max(0, width - Scaling.scale(theme, SystemInformationSection.maxValueWidthOffset)));
    }

    /**
     * Determines where the value column starts, so that every value starts the same distance from the leading edge.
     *
     * @param context
     *         the layout context the section is laid out in.
     * @param theme
     *         the theme the section is styled with.
     *
     * @return the width of the key column, including the inset of each key within it.
     */
    private int valueColumnWidth (final LayoutContext context, final ThemeSheet theme) {

        /* Unless the theme fits the column to the keys, the column takes the theme's fixed key width. */
        if (!BoardGames.UserInterface.Themes.DesignMeasures.isInformationKeysFit(theme)) {
            // The theme's fixed width is scaled like every other measure, and no key is measured.
            return Scaling.scale(theme, BoardGames.UserInterface.Themes.DesignMeasures.getInformationKeyWidth(theme));
        }

        final int innerPadding = Scaling.scale(theme, SystemInformationSection.innerPadding);
        final Constraints unbounded = Constraints.unbounded();
        int widest = 0;
        // The siblings always include this section, so its own keys always count.
        for (final SystemInformationSection sibling : this.siblings) {
            for (final Label key : sibling.keys) {
                widest = Math.max(widest, key.measure(context, unbounded).width());
            }
        }

        // For example, a widest key of 100 with an inset of 8 gives 116. A page with no keys gives
        // just the two insets.
        return widest + 2 * innerPadding;
    }

    /**
     * Determines how much room the heading takes before the first row.
     *
     * @param context
     *         the layout context the section is laid out in.
     * @param theme
     *         the theme the section is styled with.
     *
     * @return the room the heading takes.
     */
    private int headingHeight (final LayoutContext context, final ThemeSheet theme) {

        // This is the gap above, the heading's natural height and the gap below. layoutChildren
        // places the first row at exactly this offset.
        return Scaling.scale(theme, SystemInformationSection.sectionGap) + SystemInformationSection.measureHeight(context, this.heading)
                + Scaling.scale(theme, SystemInformationSection.smallGap);
    }

    /**
     * Determines how far the laid-out heading, with the gap below it, reaches below this section's top edge.
     *
     * @param theme
     *         the theme the section is styled with.
     *
     * @return the room the heading takes below the top of the section; zero when it takes none.
     */
    private int overflowHeight (final ThemeSheet theme) {

        final Rectangle headingBounds = this.heading.bounds();

        // Clamped at zero so that a heading lying above the section's top does not pull the rows
        // upward.
        return Math.max(0, headingBounds.y() + headingBounds.height() + Scaling.scale(theme, SystemInformationSection.smallGap) - this.bounds().y());
    }

    /**
     * Determines how tall a control is when measured without constraints.
     *
     * @param context
     *         the layout context.
     * @param control
     *         the control to measure.
     *
     * @return the control's measured height.
     */
    private static int measureHeight (final LayoutContext context, final Control control) {

        // The control is measured without constraints, so this is its natural height whatever
        // width it will get.
        return control.measure(context, Constraints.unbounded()).height();
    }

    /**
     * Lists the heading and then each key followed by its value, in order.
     *
     * @param heading
     *         the heading that titles the section; it must not be {@code null}.
     * @param keys
     *         the labels of the rows, in order.
     * @param values
     *         the value label of each row, paired by position with <code>keys</code>.
     *
     * @return the labels in the order the section holds them, heading first; it is never {@code null}.
     */
    private static List<Control> interleave (final Label heading, final List<Label> keys, final List<Label> values) {

        final ArrayList<Control> children = new ArrayList<>();
        // A null heading fails here, before the section is built.
        children.add(Objects.requireNonNull(heading, "heading"));

        // Taking the shorter length keeps mismatched lists from failing with an index error here.
        final int rows = Math.min(keys.size(), values.size());
        for (int row = 0; row < rows; row++) {
            children.add(keys.get(row));
            children.add(values.get(row));
        }

        return children;
    }

    /**
     * Creates the layout and painter shared by the sections, as they style identically and so have no reason to carry
     * separate copies of them.
     *
     * @return the layout.
     */
    private static ApplicationFramework.UserInterface.Toolkit.Controls.PainterSkin<SystemInformationSection> createSkin () {

        final SystemInformationPainter painter = new SystemInformationPainter();

        // This runs during static initialisation and reads descriptor. That field is declared
        // before layout, so it is already set; reversing their order would pass null.
        return new ApplicationFramework.UserInterface.Toolkit.Controls.PainterSkin<SystemInformationSection>(SystemInformationSection.descriptor, painter);
    }
}
