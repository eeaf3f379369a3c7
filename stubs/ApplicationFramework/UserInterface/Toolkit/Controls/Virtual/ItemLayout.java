// Stand-in for ItemLayout
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ItemLayout {
}
