// Stand-in for TextSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class TextSkin {
}
