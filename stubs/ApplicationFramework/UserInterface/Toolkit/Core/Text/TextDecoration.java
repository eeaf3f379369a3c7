// Stand-in for the toolkit's TextDecoration: the decoration of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextDecoration {
    NONE
}
