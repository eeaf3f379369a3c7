// Stand-in for PainterSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PainterSkin<T> {
}
