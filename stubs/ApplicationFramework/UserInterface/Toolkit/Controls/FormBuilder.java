// Stand-in for the toolkit's FormBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FormBuilder {
}
