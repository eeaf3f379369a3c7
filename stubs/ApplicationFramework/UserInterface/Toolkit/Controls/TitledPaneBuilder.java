// Stand-in for the toolkit's TitledPane builder: sets up a titled pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class TitledPaneBuilder {
    final Control content;
    String title = "";

    TitledPaneBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public TitledPaneBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TitledPane build() {
        return new TitledPane(content, title);
    }
}
