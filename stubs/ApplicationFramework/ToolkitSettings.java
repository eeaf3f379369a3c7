// Stand-in for the application framework's ToolkitSettings: the settings the toolkit itself reads (the window atmosphere)
package ApplicationFramework;

import CommonLibrary.Properties.Typed.BooleanProperty;

/**
 * The settings the toolkit reads whatever the program: whether windows show their atmosphere
 * (the animated background). {@link PlayerSettings} and so the program's appearance settings
 * extend it, so the toolkit reads the same setting objects the program writes.
 */
public class ToolkitSettings {
    public final BooleanProperty ATMOSPHERE = new BooleanProperty("ATMOSPHERE", true);
}
