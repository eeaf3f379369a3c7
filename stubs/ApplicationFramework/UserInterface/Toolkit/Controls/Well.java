// Stand-in for the toolkit's Well: a sunken frame around one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public class Well extends SingleContentWidget {
    Well(Object key, Control content, int inset) {
        super(key);
        show(content);
        setInset(inset);
    }

    public static WellBuilder builder(Control content) {
        return new WellBuilder(content);
    }

    @Override
    protected void paint(PaintContext context) {
        Rect r = bounds();
        context.graphics().drawRect(r.x(), r.y(), Math.max(0, r.width() - 1), Math.max(0, r.height() - 1));
    }
}
