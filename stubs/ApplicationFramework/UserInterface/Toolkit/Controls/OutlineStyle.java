// Stand-in for the toolkit's OutlineStyle: the outline a content control draws around itself
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum OutlineStyle {
    /** The outline of a speech-bubble label. */
    labelOutline
}
