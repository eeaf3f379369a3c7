// Stand-in for the toolkit's Emphasis: how strongly a control stands out
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Emphasis {
    PRIMARY, SECONDARY, NORMAL, MUTED
}
