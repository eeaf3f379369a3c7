// Stand-in for the toolkit's StackPanel: stacks its children top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class StackPanel extends Widget {
    private final int spacing;
    private final boolean stretch;
    private final int inset;
    private final Control grow;
    private final Object semantics;

    StackPanel(StackPanelBuilder b) {
        super(b.key, "", null);
        setChildren(b.children);
        this.spacing = b.spacing;
        this.stretch = b.stretch;
        this.inset = b.inset;
        this.grow = b.growIndex >= 0 && b.growIndex < b.children.size() ? b.children.get(b.growIndex) : null;
        this.semantics = b.semantics;
        if (b.accessibleName != null) {
            setAccessibleName(b.accessibleName);
        }
    }

    /** A stack of {@code children}: controls, or layers that each wrap one. */
    public static StackPanelBuilder builder(List<?> children) {
        return new StackPanelBuilder(children, -1);
    }

    /** A stack whose child at {@code growIndex} takes the height the others leave. */
    public static StackPanelBuilder builder(List<?> children, int growIndex) {
        return new StackPanelBuilder(children, growIndex);
    }

    /** The semantic node the builder gave, or null. */
    public Object getSemantics() {
        return semantics;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), spacing, inset, context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        StackSupport.layout(getChildren(), spacing, StackSupport.inset(bounds(), inset), grow,
                stretch, Alignment.START, context);
    }
}
