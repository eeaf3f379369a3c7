// Stand-in for CellPaintMode
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CellPaintMode {
    CUSTOM,
    STANDARD
}
