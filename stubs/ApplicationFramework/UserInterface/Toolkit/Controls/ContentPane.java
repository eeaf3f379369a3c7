// Stand-in for the toolkit's content pane
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A pane around one content child. */
public abstract class ContentPane extends Widget {

    protected ContentPane(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }

    protected ContentPane(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** A builder of a pane around the content. */
    public static ContentPaneBuilder builder(Control content) {
        return new ContentPaneBuilder(content);
    }

    private final java.util.List<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticLink> links = new java.util.ArrayList<>();

    /** Links the pane's semantics to another node, as a screen reader would follow it. */
    public void addLink(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticLink link) {
        links.add(java.util.Objects.requireNonNull(link, "link"));
    }

    /** The semantic links added to the pane. */
    public java.util.List<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticLink> getLinks() {
        return java.util.List.copyOf(links);
    }

    /** The semantic scope of the pane's content: its key. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey getScope() {
        return getKey();
    }

    /** The container that shows the pane: the pane itself, which tells when it is shown. */
    public ContentPane getContainer() {
        return this;
    }
}
