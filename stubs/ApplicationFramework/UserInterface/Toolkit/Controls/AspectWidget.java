// Stand-in for the toolkit's AspectWidget: a widget that keeps its one child at a width-to-height ratio
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AspectWidget extends AspectBox {
    public AspectWidget(Object key, String name, Control child, int aspectWidth, int aspectHeight) {
        super(key, name, child, aspectWidth, aspectHeight);
    }
}
