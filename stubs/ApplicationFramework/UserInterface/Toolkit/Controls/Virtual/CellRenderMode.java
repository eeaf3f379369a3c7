// Stand-in for CellRenderMode
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CellRenderMode {
    CUSTOM,
    TEXT
}
