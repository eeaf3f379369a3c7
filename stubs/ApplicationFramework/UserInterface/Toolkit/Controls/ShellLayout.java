// Stand-in for the toolkit's ShellLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ShellLayout {
}
