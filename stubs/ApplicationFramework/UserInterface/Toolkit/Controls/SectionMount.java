// Stand-in for the toolkit's SectionMount: a titled section that shows one control, which its owner can swap
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import java.util.Objects;

public class SectionMount extends SingleContentWidget {
    private final Object key;

    SectionMount(Object key, String title, StyleRule style) {
        super(key, title);
        this.key = key;
        if (style != null && style.explicit()) {
            setVisibility(style.visibility());
        }
    }

    public static SectionMountBuilder builder() {
        return new SectionMountBuilder();
    }

    /** The semantic scope of the section, for the keys of its parts. */
    public SemanticScope semantics() {
        return new SemanticScope(StandInKeys.path(key));
    }

    /** Retitles the section when the batch commits. */
    public void setTitle(Batch batch, String title) {
        Objects.requireNonNull(title, "title");
        setName(batch, title);
    }

    /** Shows {@code content} in the section when the batch commits. */
    public void setContent(Batch batch, Control content) {
        replace(batch, content);
    }
}
