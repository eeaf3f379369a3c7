// Stand-in for the toolkit's DetailLabel: a label for one detail of a record, with a longer description read out
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DetailLabel extends Label {
    DetailLabel(Object key, String title, String description) {
        super(key, title, title);
        setDescription(description);
    }

    public static DetailLabelBuilder builder(Object key, String title) {
        return new DetailLabelBuilder(key, title);
    }
}
