// Stand-in for the toolkit's RichTextLabel: a label of rich text whose links run an action handler (a rich text control under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextLabel extends RichTextControl {

    RichTextLabel(Object key, String name, Object text, ActionHandler actionHandler) {
        super(key, name, text, actionHandler);
    }

    public static RichTextLabelBuilder builder(Object key, String name) {
        return new RichTextLabelBuilder(key, name);
    }
}
