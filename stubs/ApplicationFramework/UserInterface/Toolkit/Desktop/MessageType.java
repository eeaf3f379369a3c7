// Stand-in for the desktop toolkit's MessageType: the kind of a choice dialog's message
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum MessageType {
    WARNING
}
