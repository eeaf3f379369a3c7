// Stand-in for the toolkit's TextList
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface TextList {
}
