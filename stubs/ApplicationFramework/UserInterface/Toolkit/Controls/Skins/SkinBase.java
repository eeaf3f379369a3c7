// Stand-in for SkinBase
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinBase<T> {
}
