// Stand-in for MonogramSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class MonogramSkin {
}
