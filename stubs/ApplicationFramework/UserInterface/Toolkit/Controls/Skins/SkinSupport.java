// Stand-in for SkinSupport
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinSupport {
}
