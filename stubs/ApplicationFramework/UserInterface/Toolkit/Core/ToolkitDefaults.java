// Stand-in for the toolkit's ToolkitDefaults: the toolkit's defaults for a new main window (theme, scale, fonts)
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum ToolkitDefaults {
    STANDARD;

    public static ToolkitDefaults create() {
        return STANDARD;
    }
}
