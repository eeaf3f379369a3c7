// Stand-in for the toolkit's AnnotationsOwner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AnnotationsOwner {
}
