// Stand-in for the toolkit's ShellLayoutBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ShellLayoutBuilder {
}
