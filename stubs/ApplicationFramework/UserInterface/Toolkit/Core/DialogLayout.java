// Stand-in for the toolkit's DialogLayout: how a dialog lays out its content and button row
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum DialogLayout {
    STANDARD;

    public static DialogLayout createDefault() {
        return STANDARD;
    }
}
