// Stand-in for FlatSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum FlatSkin {
    INSTANCE
}
