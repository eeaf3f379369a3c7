// Stand-in for the toolkit's LabeledField
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabeledField {
}
