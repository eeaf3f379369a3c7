// Stand-in for the toolkit's Justify: how a line of children is spread across its width
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Justify {
    CENTER
}
