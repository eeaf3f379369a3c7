// Stand-in for the toolkit's TextInputResponse: what a control answers to typed text (consumed, and what to select)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class TextInputResponse {
    private boolean consumed;
    private String selection;

    /** The typed text was used; it goes no further. */
    public void consume() {
        consumed = true;
    }

    /** Select the item with the given name. */
    public void select(String name) {
        selection = name;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public String selection() {
        return selection;
    }
}
