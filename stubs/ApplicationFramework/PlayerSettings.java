// Stand-in for the application framework's PlayerSettings: the appearance settings every player has (theme, interface scale, colour-blind palette)
package ApplicationFramework;

import CommonLibrary.Properties.Typed.BooleanProperty;
import CommonLibrary.Properties.Typed.IntProperty;
import CommonLibrary.Properties.values.StringProperty;

/** The program's appearance settings extend these and add their own. */
public abstract class PlayerSettings extends ToolkitSettings {
    /** The theme's name, e.g. "Dark Relief Standard". */
    public final StringProperty THEME = new StringProperty("THEME", "light");
    /** The interface scale in percent. */
    public final IntProperty USER_INTERFACE_SCALE = new IntProperty("USER_INTERFACE_SCALE", 100);
    public final BooleanProperty COLOR_BLIND_PALETTE = new BooleanProperty("COLOR_BLIND_PALETTE", false);
}
