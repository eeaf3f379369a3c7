// Stand-in for the toolkit's ScrollViewport: shows part of one child and scrolls it up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class ScrollViewport extends Widget {
    /** The attribute key of the viewport's skin. */
    public static final StyleValue<ScrollPane> SKIN = ScrollPane.STYLE;

    private final ScrollPane pane;
    private final List<Attribute> attributes;

    ScrollViewport(Object key, ScrollPaneBuilder b, List<Attribute> attributes) {
        super(key, b.title);
        this.attributes = List.copyOf(attributes);
        for (Attribute attribute : attributes) {
            if (attribute.key() == SKIN && attribute.value() != null) {
                b.skin(new SkinBinding<>(ScrollPane.STYLE, attribute.value()));
            }
        }
        this.pane = b.build();
        addChild(pane);
    }

    public static ScrollViewportBuilder builder(Control content) {
        return new ScrollViewportBuilder(content);
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return pane.desiredSize(context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        pane.layout(bounds(), context);
    }
}
