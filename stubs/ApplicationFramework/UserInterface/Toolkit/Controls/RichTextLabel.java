// Stand-in for the toolkit's RichTextLabel: a label of rich text whose links run an action handler
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextLabel extends SimpleText {
    private final ActionHandler actionHandler;

    RichTextLabel(Object key, String name, Object text, ActionHandler actionHandler) {
        super(key, name, text, null);
        this.actionHandler = actionHandler;
    }

    public static RichTextLabelBuilder builder(Object key, String name) {
        return new RichTextLabelBuilder(key, name);
    }

    /** What a click on a link of the text runs, or null. */
    public ActionHandler getActionHandler() {
        return actionHandler;
    }
}
