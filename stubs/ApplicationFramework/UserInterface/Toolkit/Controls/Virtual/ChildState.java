// Stand-in for ChildState
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ChildState {
    KNOWN,
    PENDING
}
