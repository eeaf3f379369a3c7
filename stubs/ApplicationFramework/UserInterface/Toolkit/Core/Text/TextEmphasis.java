// Stand-in for the toolkit's TextEmphasis (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextEmphasis {
    NONE, STRONG
}
