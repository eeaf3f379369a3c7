// Stand-in for the toolkit's TextAlignment (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAlignment {
    CENTER, DEFAULT
}
