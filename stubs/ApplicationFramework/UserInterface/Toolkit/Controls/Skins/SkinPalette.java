// Stand-in for SkinPalette
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinPalette {
}
