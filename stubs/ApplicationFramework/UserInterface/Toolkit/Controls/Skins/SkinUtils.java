// Stand-in for SkinUtils
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinUtils {
}
