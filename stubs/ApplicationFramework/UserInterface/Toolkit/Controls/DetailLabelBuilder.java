// Stand-in for the toolkit's DetailLabelBuilder: sets a detail label's description and style, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class DetailLabelBuilder {
    private final Object key;
    private final String title;
    private String description;
    private Object style;

    DetailLabelBuilder(Object key, String title) {
        this.key = key;
        this.title = title == null ? "" : title;
    }

    public DetailLabelBuilder description(String replacement) {
        description = replacement;
        return this;
    }

    public DetailLabelBuilder style(Object replacement) {
        style = replacement;
        return this;
    }

    public DetailLabel build() {
        DetailLabel label = new DetailLabel(key, title, description);
        label.hint(style);
        return label;
    }
}
