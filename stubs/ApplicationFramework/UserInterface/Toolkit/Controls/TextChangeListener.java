// Stand-in for the toolkit's TextChangeListener: called after a text field's text changes
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface TextChangeListener {
    void textChanged(TextChangeEvent event);
}
