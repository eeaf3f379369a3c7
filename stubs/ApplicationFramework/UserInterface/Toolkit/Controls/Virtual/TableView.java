// Stand-in for the virtual controls' TableView: a virtual table whose rows can carry a check column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TableView extends VirtualTable {
    TableView(Object key, String name, Object model) {
        super(key, name, model);
    }

    public static TableViewBuilder builder(Object key, String name, Object model) {
        return new TableViewBuilder(key, name, model);
    }
}
