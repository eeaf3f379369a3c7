// Stand-in for the toolkit's input context
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What an input pass hands a control. */
public class InputContext {

    public InputContext() {
    }
}
