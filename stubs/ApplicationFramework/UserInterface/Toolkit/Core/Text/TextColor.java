// Stand-in for the toolkit's TextColor: the colour of a run of styled text (a text style names its colour too)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

/** The colour a run of text is drawn in; each {@link TextStyle} is one, drawn in that style's colour. */
public interface TextColor {
    /** The label's own text colour. */
    TextColor DEFAULT = TextStyle.DEFAULT;
}
