// Stand-in for the toolkit's TitledPanel builder: sets up a titled pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class TitledPanelBuilder {
    private final Control content;
    private String title = "";

    TitledPanelBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public TitledPanelBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TitledPanel build() {
        return new TitledPanel(content, title);
    }
}
