// Stand-in for CardPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class CardPainter {
}
