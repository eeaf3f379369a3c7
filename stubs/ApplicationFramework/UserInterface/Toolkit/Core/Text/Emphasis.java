// Stand-in for the toolkit's Emphasis (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum Emphasis {
    STRONG
}
