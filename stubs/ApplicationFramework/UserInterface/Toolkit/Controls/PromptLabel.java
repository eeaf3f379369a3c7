// Stand-in for the toolkit's PromptLabel: a prompt text with a description for screen readers
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class PromptLabel extends SimpleText {
    PromptLabel(Object key, String message, Text description) {
        super(key, message, message, null);
        setDescription(description.plainText());
    }

    public static PromptLabelBuilder builder(Object key, String message, Text description) {
        return new PromptLabelBuilder(key, message, description);
    }
}
