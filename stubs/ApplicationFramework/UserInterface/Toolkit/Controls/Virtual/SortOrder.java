// Stand-in for SortOrder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum SortOrder {
    ASCENDING,
    DESCENDING
}
