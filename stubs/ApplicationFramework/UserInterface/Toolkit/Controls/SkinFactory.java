// Stand-in for the toolkit's SkinFactory
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinFactory<T> {
}
