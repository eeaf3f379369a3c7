// Stand-in for SkinMode
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinMode {
    DECORATED,
    PLAIN
}
