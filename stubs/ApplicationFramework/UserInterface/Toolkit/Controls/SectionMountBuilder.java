// Stand-in for the toolkit's SectionMount builder: sets up a section mount and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionMountBuilder {
    private Object key;
    private String text = "";
    private StyleRule style;

    SectionMountBuilder() {
    }

    public SectionMountBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The section's title. */
    public SectionMountBuilder text(String text) {
        this.text = text;
        return this;
    }

    /** The visibility the section starts with. */
    public SectionMountBuilder style(StyleRule style) {
        this.style = style;
        return this;
    }

    public SectionMount build() {
        return new SectionMount(key, text, style);
    }
}
