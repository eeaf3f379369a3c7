// Stand-in for SkinKind
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinKind {
    CARD,
    CHECK_BOX,
    PANEL,
    TILE
}
