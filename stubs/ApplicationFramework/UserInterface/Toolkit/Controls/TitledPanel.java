// Stand-in for the toolkit's TitledPanel: a title above one child (a titled pane under the name its callers use)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TitledPanel extends TitledPane {

    TitledPanel(Control content, String title) {
        super(content, title);
    }

    public static TitledPanelBuilder builder(Control content) {
        return new TitledPanelBuilder(content);
    }
}
