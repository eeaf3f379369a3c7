// Stand-in for the toolkit's Viewport: shows part of one child and scrolls it up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Viewport extends Widget {
    /** The style key that viewport skins and renderers are registered under. */
    public static final StyleValue<ScrollPane> TYPE = ScrollPane.STYLE;
    public static final StyleValue<ScrollPane> SKIN_TYPE = ScrollPane.STYLE;

    private final ScrollPane pane;

    Viewport(Object key, ScrollPaneBuilder b) {
        super(key, b.title);
        this.pane = b.build();
        addChild(pane);
    }

    public static ViewportBuilder builder(Object key, String title, Control content) {
        return new ViewportBuilder(key, new ScrollPaneBuilder(null, title, content));
    }

    public static ViewportBuilder of(Control content) {
        return new ViewportBuilder(null, new ScrollPaneBuilder(null, "", content));
    }

    /** Scrolls so that {@code y} of the content is at the top. */
    public void scrollTo(int y) {
        pane.scrollTo(y);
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
