// Stand-in for the toolkit's ShortcutScope
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ShortcutScope {
}
