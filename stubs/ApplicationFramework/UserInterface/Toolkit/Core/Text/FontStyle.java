// Stand-in for the toolkit's FontStyle (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontStyle {
    REGULAR
}
