// Stand-in for the toolkit's TextWeight: the weight of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextWeight {
    BOLD, NORMAL, REGULAR, STRONG
}
