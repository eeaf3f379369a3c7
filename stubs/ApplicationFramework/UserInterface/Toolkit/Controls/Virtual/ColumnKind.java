// Stand-in for ColumnKind
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ColumnKind {
    END,
    NORMAL,
    PLAIN,
    START
}
