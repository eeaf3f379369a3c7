// Stand-in for ControlBorders
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ControlBorders {
}
