// Stand-in for the toolkit's StyledTextViewBuilder: sets up a styled text view and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

public class StyledTextViewBuilder {
    private final Object key;
    private final String name;
    private StyledText text;
    private ViewState state = ViewState.INITIAL;

    StyledTextViewBuilder(Object key, String name) {
        this.key = key;
        this.name = name;
    }

    public StyledTextViewBuilder text(StyledText text) {
        this.text = text;
        return this;
    }

    public StyledTextViewBuilder state(ViewState state) {
        this.state = state;
        return this;
    }

    public StyledTextView build() {
        return new StyledTextView(key, name, text, state);
    }
}
