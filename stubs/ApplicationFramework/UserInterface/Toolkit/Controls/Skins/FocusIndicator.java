// Stand-in for FocusIndicator
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusIndicator {
}
