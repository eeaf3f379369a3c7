// Stand-in for CellKind
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CellKind {
    PAINTED,
    TEXT
}
