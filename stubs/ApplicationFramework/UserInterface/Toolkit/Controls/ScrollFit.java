// Stand-in for the toolkit's ScrollFit: how a scrolling container sizes its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ScrollFit {
    CONTENT
}
