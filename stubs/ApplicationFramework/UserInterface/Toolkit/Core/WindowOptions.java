// Stand-in for the toolkit's WindowOptions: a window's options (resizable, closable, decorated)
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum WindowOptions {
    DEFAULTS;

    public static WindowOptions defaults() {
        return DEFAULTS;
    }
}
