// Stand-in for the toolkit's TextDecoration (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextDecoration {
    NONE
}
