// Stand-in for ControlSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ControlSkin<T> {
}
