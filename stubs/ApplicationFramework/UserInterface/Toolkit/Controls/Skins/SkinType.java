// Stand-in for SkinType
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinType {
    CUSTOM
}
