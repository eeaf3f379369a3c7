// Stand-in for the toolkit's Emphasis: the emphasis of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum Emphasis {
    STRONG
}
