// Stand-in for the toolkit's SwapPanel builder: sets up a swap panel and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SwapPanelBuilder {
    private Object key;
    private Control content;

    SwapPanelBuilder() {
    }

    public SwapPanelBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public SwapPanelBuilder content(Control content) {
        this.content = content;
        return this;
    }

    public SwapPanel build() {
        return new SwapPanel(key, content);
    }
}
