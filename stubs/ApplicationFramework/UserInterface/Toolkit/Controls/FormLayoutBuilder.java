// Stand-in for the toolkit's FormLayoutBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FormLayoutBuilder {
}
