// Stand-in for the toolkit's TypeDescriptor
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TypeDescriptor<T> {
}
