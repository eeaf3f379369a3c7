// Stand-in for the toolkit's TextAlignment: the alignment of text in its box
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAlignment {
    CENTER, DEFAULT
}
