// Stand-in for the desktop toolkit's MessageKind: the kind of a message box
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum MessageKind {
    WARNING
}
