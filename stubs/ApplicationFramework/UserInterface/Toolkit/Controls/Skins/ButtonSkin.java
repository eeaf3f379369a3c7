// Stand-in for ButtonSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ButtonSkin {
}
