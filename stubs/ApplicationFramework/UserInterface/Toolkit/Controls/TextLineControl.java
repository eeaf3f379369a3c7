// Stand-in for the toolkit's TextLineControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface TextLineControl {
}
