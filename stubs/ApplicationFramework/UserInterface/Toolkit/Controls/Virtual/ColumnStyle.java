// Stand-in for the virtual controls' ColumnStyle: how a table column's cells are aligned and emphasised
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** How a column's cells are shown: their alignment and whether the text is bold. */
public class ColumnStyle {
    /** Left-aligned plain text, the style of a column nobody styled. */
    public static final ColumnStyle DEFAULT = new ColumnStyle(Alignment.LEADING, false);

    /** Another name of {@link #DEFAULT}, as callers read it. */
    public static final ColumnStyle a = DEFAULT;

    public enum Alignment { LEADING, CENTER, TRAILING }

    private final Alignment alignment;
    private final boolean bold;

    public ColumnStyle(Alignment alignment, boolean bold) {
        this.alignment = alignment == null ? Alignment.LEADING : alignment;
        this.bold = bold;
    }

    public Alignment alignment() {
        return alignment;
    }

    public boolean bold() {
        return bold;
    }
}
