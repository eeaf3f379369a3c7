// Stand-in for FocusRing
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusRing {
}
