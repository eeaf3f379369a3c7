// Stand-in for the toolkit's RadioGroupBuilder: sets up a radio group and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class RadioGroupBuilder {
    private final Object key;
    private final String title;
    private final List<?> members;
    private Object selectedKey;
    private Control content;

    RadioGroupBuilder(Object key, String title, List<?> members) {
        this.key = key;
        this.title = title;
        this.members = List.copyOf(members);
    }

    /** The option selected at first. */
    public RadioGroupBuilder select(Object key) {
        this.selectedKey = key;
        return this;
    }

    /** The control (a row or grid of the group's radio buttons) that lays the group out. */
    public RadioGroupBuilder content(Control content) {
        this.content = content;
        return this;
    }

    public RadioGroup build() {
        return new RadioGroup(key, title, members, selectedKey, content);
    }
}
