// Stand-in for ColumnAlignment
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ColumnAlignment {
    LEADING,
    TRAILING
}
