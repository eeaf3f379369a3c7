// Stand-in for the toolkit's DocumentLayout: a container that lays out the blocks of a document top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentLayout extends Column.Stack {
    DocumentLayout(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static DocumentLayoutBuilder builder(List<? extends Control> children) {
        return new DocumentLayoutBuilder(null, "", children);
    }
}
