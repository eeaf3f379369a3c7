// Stand-in for SkinStyle
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinStyle {
    FLAT,
    FRAMED
}
