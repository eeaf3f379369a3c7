// Stand-in for Skin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class Skin<T> {
}
