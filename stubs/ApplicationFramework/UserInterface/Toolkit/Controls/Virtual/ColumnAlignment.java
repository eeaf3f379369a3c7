// Stand-in for ColumnAlignment
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ColumnAlignment {
    LEADING,
    TRAILING;

    /** The start of the cell: another name of {@link #LEADING}, as callers read it. */
    public static final ColumnAlignment START = LEADING;
}
