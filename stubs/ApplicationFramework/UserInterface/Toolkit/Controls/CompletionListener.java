// Stand-in for the toolkit's CompletionListener
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface CompletionListener {
}
