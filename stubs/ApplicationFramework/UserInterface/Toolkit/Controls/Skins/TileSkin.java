// Stand-in for TileSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum TileSkin {
    DEFAULT
}
