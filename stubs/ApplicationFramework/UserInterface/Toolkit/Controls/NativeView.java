// Stand-in for the toolkit's NativeView: the view that a window shows for a part of its content (a stack of controls is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The view a window shows for one part of its content, such as the root stack of a workspace. */
public interface NativeView {
}
