// Stand-in for the toolkit's LabelItem: an item of a list that shows one text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelItem extends Label {
    public LabelItem(Object key, String accessibleName, Object text) {
        super(key, accessibleName, text);
    }
}
