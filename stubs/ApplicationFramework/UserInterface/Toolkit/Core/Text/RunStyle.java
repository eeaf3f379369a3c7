// Stand-in for the toolkit's RunStyle: the emphasis of a run of text in a list row
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum RunStyle {
    PRIMARY, SECONDARY, TERTIARY
}
