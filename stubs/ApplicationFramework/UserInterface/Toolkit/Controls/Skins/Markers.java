// Stand-in for Markers
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class Markers {
}
