// Stand-in for the toolkit's TextColor: the colour of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextColor {
    DEFAULT
}
