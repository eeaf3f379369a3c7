// Stand-in for the toolkit's PromptLabel builder: sets up a prompt label and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class PromptLabelBuilder {
    private final Object key;
    private final String message;
    private final Text description;

    PromptLabelBuilder(Object key, String message, Text description) {
        this.key = key;
        this.message = message;
        this.description = description;
    }

    public PromptLabel build() {
        return new PromptLabel(key, message, description);
    }
}
