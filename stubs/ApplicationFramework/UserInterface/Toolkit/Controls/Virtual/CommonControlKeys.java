// Stand-in for CommonControlKeys
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CommonControlKeys {
    ALL
}
