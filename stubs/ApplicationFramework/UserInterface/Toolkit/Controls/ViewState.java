// Stand-in for the toolkit's ViewState: the state a view starts in
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ViewState {
    INITIAL
}
