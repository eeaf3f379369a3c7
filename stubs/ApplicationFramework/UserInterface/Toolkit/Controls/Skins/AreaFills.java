// Stand-in for AreaFills
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class AreaFills {
}
