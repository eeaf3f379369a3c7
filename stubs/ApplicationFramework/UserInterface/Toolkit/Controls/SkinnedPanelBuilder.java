// Stand-in for the toolkit's SkinnedPanelBuilder: sets up a skinned panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SkinnedPanelBuilder {
    private final Object key;
    private final Control content;
    private String caption = "";
    private SkinBinding<?> skin;

    SkinnedPanelBuilder(Object key, Control content) {
        this.key = key;
        this.content = Objects.requireNonNull(content, "content");
    }

    public SkinnedPanelBuilder caption(String caption) {
        this.caption = caption;
        return this;
    }

    public SkinnedPanelBuilder skin(SkinBinding<?> skin) {
        this.skin = skin;
        return this;
    }

    public SkinnedPanel build() {
        return new SkinnedPanel(key, content, caption, skin);
    }
}
