// Stand-in for the toolkit's StackPanelBuilder: sets up a stack panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;

import java.util.ArrayList;
import java.util.List;

public class StackPanelBuilder {
    Object key;
    final List<Control> children = new ArrayList<>();
    final int growIndex;
    int spacing;
    int inset;
    boolean stretch = true;
    SemanticNode semantics;
    String accessibleName;

    StackPanelBuilder(List<?> items, int growIndex) {
        this.growIndex = growIndex;
        for (Object item : items) {
            if (item instanceof StackLayer layer) {
                children.add(layer.content());
                stretch = layer.alignment() == StackAlignment.FILL;
                inset = Math.max(inset, layer.inset());
            } else {
                children.add((Control) item);
            }
        }
    }

    public StackPanelBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The space between two children. */
    public StackPanelBuilder spacing(int spacing) {
        this.spacing = Math.max(0, spacing);
        return this;
    }

    /** Whether each child is as wide as the panel. */
    public StackPanelBuilder stretch(boolean stretch) {
        this.stretch = stretch;
        return this;
    }

    public StackPanelBuilder accessibleName(String name) {
        this.accessibleName = name;
        return this;
    }

    public StackPanelBuilder semantics(SemanticNode semantics) {
        this.semantics = semantics;
        return this;
    }

    public StackPanel build() {
        return new StackPanel(this);
    }
}
