// Stand-in for FocusRings
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusRings {
}
