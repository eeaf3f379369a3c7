// Stand-in for the toolkit's EchoMode: how a text field shows what is typed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum EchoMode {
    HIDDEN
}
