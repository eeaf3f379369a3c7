// Stand-in for the toolkit's DocumentLayoutBuilder: sets a DocumentLayout's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocumentLayoutBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;

    DocumentLayoutBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public DocumentLayoutBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public DocumentLayoutBuilder gap(int gap) {
        spacing = Math.max(0, gap);
        return this;
    }

    public DocumentLayout build() {
        return new DocumentLayout(key, name, children, spacing, Map.of(), Set.of(), null, null);
    }
}
