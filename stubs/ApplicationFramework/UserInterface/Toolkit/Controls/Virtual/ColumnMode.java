// Stand-in for ColumnMode
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ColumnMode {
    STANDARD
}
