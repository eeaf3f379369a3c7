// Stand-in for CustomSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class CustomSkin {
}
