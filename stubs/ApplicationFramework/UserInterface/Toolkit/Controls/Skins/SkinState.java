// Stand-in for SkinState
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinState {
}
