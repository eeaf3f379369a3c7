// Stand-in for the toolkit's SkinnedPanel: a panel around one child, drawn by its skin, with a caption
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinnedPanel extends SingleContentWidget {
    private final String caption;
    private final SkinBinding<?> skin;

    SkinnedPanel(Object key, Control content, String caption, SkinBinding<?> skin) {
        super(key, caption);
        this.caption = caption;
        this.skin = skin;
        show(content);
    }

    public static SkinnedPanelBuilder builder(Object key, Control content) {
        return new SkinnedPanelBuilder(key, content);
    }

    public String getCaption() {
        return caption;
    }

    public SkinBinding<?> getSkin() {
        return skin;
    }
}
