// Stand-in for the toolkit's FontSlant (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontSlant {
    UPRIGHT
}
