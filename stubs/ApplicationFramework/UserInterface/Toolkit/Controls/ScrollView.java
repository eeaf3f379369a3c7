// Stand-in for the toolkit's ScrollView: shows part of one child and scrolls it up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class ScrollView extends Widget {
    /** The style key that scroll view skins are registered under. */
    public static final StyleValue<ScrollPane> SKIN = ScrollPane.STYLE;
    /** The style key of the scroll view's bar. */
    public static final StyleValue<ScrollPane> SCROLL_BAR = new StyleValue<>("scrollView.scrollBar", ScrollPane.class);

    private final ScrollPane pane;

    /** The view scrolls through a scroll pane built from {@code b}. */
    ScrollView(Object key, ScrollPaneBuilder b) {
        super(key, b.title, null);
        this.pane = b.build();
        addChild(pane);
    }

    public static ScrollViewBuilder builder(Control content) {
        return new ScrollViewBuilder(content);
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
