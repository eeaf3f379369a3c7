// Stand-in for the toolkit's TextInput
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextInput {
}
