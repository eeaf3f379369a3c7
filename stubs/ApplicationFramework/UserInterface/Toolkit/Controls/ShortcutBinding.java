// Stand-in for the toolkit's ShortcutBinding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ShortcutBinding {
}
