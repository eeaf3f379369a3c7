// Stand-in for the toolkit's HorizontalFit: how a control fits the width it is given
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum HorizontalFit {
    FILL
}
