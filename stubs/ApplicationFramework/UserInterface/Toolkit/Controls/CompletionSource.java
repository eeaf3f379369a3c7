// Stand-in for the toolkit's CompletionSource
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface CompletionSource {
}
