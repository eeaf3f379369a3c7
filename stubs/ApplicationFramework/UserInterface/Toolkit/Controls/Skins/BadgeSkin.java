// Stand-in for BadgeSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class BadgeSkin {
}
