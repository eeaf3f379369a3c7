// Stand-in for CellAlignment
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CellAlignment {
    CENTER,
    LEADING,
    TRAILING
}
