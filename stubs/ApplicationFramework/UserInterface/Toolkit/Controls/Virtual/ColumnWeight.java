// Stand-in for ColumnWeight
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ColumnWeight {
    REGULAR,
    STRONG
}
