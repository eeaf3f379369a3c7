// Stand-in for IndicatorSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class IndicatorSkin {
}
