// Stand-in for SortDirection
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum SortDirection {
    ASCENDING,
    DESCENDING
}
