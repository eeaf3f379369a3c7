// Stand-in for DefaultSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class DefaultSkin {
}
