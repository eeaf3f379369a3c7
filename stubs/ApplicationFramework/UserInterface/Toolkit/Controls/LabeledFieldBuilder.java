// Stand-in for the toolkit's LabeledFieldBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class LabeledFieldBuilder {
}
