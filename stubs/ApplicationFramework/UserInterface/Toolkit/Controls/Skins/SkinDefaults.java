// Stand-in for SkinDefaults
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinDefaults {
    DEFAULT
}
