// Stand-in for the toolkit's TitledPanel builder: sets up a titled panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A titled pane's builder that builds a {@link TitledPanel}. */
public class TitledPanelBuilder extends TitledPaneBuilder {

    TitledPanelBuilder(Control content) {
        super(content);
    }

    @Override
    public TitledPanelBuilder title(String title) {
        super.title(title);
        return this;
    }

    @Override
    public TitledPanel build() {
        return new TitledPanel(content, title);
    }
}
