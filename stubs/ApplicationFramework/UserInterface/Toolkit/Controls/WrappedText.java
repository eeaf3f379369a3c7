// Stand-in for the toolkit's WrappedText
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WrappedText {
}
