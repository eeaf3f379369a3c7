// Stand-in for the toolkit's CompletionListener: told when the user takes one of a text field's completions
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface CompletionListener {
    void completionChosen(String completion);
}
