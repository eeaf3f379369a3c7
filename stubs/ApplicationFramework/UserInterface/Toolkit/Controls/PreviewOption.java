// Stand-in for the toolkit's PreviewOption
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PreviewOption {
}
