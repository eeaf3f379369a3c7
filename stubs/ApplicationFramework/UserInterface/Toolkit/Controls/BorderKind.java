// Stand-in for the toolkit's BorderKind: the line a border is drawn with
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum BorderKind {
    SOLID
}
