// Stand-in for the toolkit's FormFieldBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FormFieldBuilder {
}
