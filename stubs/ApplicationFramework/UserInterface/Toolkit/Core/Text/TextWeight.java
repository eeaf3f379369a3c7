// Stand-in for the toolkit's TextWeight (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextWeight {
    BOLD, NORMAL, REGULAR, STRONG
}
