// Stand-in for the toolkit's RichTextControl: a block of rich text whose links run an action handler
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextControl extends SimpleText {
    private final ActionHandler actionHandler;

    RichTextControl(Object key, String name, Object text, ActionHandler actionHandler) {
        super(key, name, text, null);
        this.actionHandler = actionHandler;
    }

    public static RichTextControlBuilder builder(Object key, String name) {
        return new RichTextControlBuilder(key, name);
    }

    /** What a click on a link of the text runs, or null. */
    public ActionHandler getActionHandler() {
        return actionHandler;
    }
}
