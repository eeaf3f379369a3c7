// Stand-in for GradientStyle
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class GradientStyle {
}
