// Stand-in for ControlPainters
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ControlPainters {
}
