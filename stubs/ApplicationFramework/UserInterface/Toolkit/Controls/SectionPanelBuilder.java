// Stand-in for the toolkit's SectionPanel builder: sets up a section panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionPanelBuilder {
    private Object key;
    private String title = "";
    private Control content;
    private Presentation presentation;

    SectionPanelBuilder() {
    }

    /** The semantic node (or key) of the section. */
    public SectionPanelBuilder semantics(Object key) {
        this.key = key;
        return this;
    }

    public SectionPanelBuilder title(String title) {
        this.title = title;
        return this;
    }

    /** The control the section shows. */
    public SectionPanelBuilder content(Control content) {
        this.content = content;
        return this;
    }

    /** The control the section shows, inset in its own panel. */
    public SectionPanelBuilder inset(Control content) {
        return content(content);
    }

    /** The visibility the section starts with. */
    public SectionPanelBuilder presentation(Presentation presentation) {
        this.presentation = presentation;
        return this;
    }

    public SectionPanel build() {
        return new SectionPanel(key, title, content, presentation);
    }
}
