// Stand-in for the toolkit's TextAlignment: the alignment of text in its box
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAlignment {
    CENTER, DEFAULT;

    /** Another name of {@link #DEFAULT}, as callers read it: the alignment of a cell nobody aligned. */
    public static final TextAlignment a = DEFAULT;
}
