// Stand-in for the toolkit's TextStyle: the kinds of text a label can show, each drawn in its own font and colour
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextStyle implements TextColor {
    DEFAULT, NORMAL, LABEL, VALUE, HEADING, NOTICE, WARNING, ERROR;

    /** Another name of {@link #DEFAULT}, as callers read it: the style of a cell nobody styled. */
    public static final TextStyle a = DEFAULT;
}
