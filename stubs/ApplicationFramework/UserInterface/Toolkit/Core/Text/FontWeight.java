// Stand-in for the toolkit's FontWeight (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontWeight {
    BOLD, NORMAL, REGULAR
}
