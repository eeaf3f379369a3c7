// Stand-in for the toolkit's TextEmphasis: the emphasis of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextEmphasis {
    NONE, NORMAL, STRONG
}
