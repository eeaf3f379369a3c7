// Stand-in for the toolkit's LabelCell: a cell of a table or grid that shows one text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelCell extends Label {
    public LabelCell(Object key, String accessibleName, Object text) {
        super(key, accessibleName, text);
    }

    public void setStyled(Object text) {
        setText(text);
    }
}
