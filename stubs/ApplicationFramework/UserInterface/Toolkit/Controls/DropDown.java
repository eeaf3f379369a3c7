// Stand-in for the toolkit's DropDown: a drop-down that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.ArrayList;
import java.util.List;

public class DropDown extends ChoicePopup {
    DropDown(DropDownBuilder builder) {
        super(builder);
    }

    public static DropDownBuilder builder(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        return new DropDownBuilder(key, name, popup, options);
    }

    /** A drop-down with one option a row of {@code model}: the row's index is its key, the row's text its label. */
    public static DropDownBuilder of(Object key, String name, RowModel model) {
        long rows = model.getRowCount();
        List<ChoiceOption> options = new ArrayList<>();
        for (long row = 0; row < rows; row++) {
            TextBuffer cell = new TextBuffer();
            model.drawRow(row, cell);
            String text = cell.getText();
            options.add(ChoiceOption.of(row, text, text, true));
        }
        return new DropDownBuilder(key, name, null, options);
    }
}
