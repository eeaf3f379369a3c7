// Stand-in for the toolkit's FontWeight: the weight of a font in styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontWeight {
    BOLD, NORMAL, REGULAR
}
