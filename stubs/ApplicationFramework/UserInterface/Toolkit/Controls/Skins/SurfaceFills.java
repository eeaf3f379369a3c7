// Stand-in for SurfaceFills
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SurfaceFills {
}
