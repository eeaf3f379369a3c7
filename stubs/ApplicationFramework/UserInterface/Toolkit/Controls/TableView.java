// Stand-in for the toolkit's TableView: a table of rows, one under the other
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class TableView extends Widget {
    public TableView(Object key, String name, List<? extends TableRow> rows) {
        super(key, name);
        setChildren(rows);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), 0, 0, context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        StackSupport.layout(getChildren(), 0, bounds(), null, true, null, context);
    }
}
