// Stand-in for the toolkit's MountPanelBuilder: sets up a mount panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MountPanelBuilder {
    private Object key;
    private Control content;

    MountPanelBuilder() {
    }

    public MountPanelBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The control shown at first. */
    public MountPanelBuilder content(Control content) {
        this.content = content;
        return this;
    }

    public MountPanel build() {
        return new MountPanel(key, content);
    }
}
