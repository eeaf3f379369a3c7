// Stand-in for CardSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class CardSkin {
}
