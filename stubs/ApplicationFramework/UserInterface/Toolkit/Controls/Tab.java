// Stand-in for the toolkit's Tab: one tab of a tab strip
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;

import java.util.Objects;

public class Tab extends TabItem {
    private String accessibleName;

    public Tab(Object key, String label, String accessibleName) {
        super(key, label, accessibleName);
        this.accessibleName = getAccessibleName();
    }

    public SemanticKey semanticKey() {
        return StandInKeys.semanticKey(rawKey());
    }

    @Override
    public String getAccessibleName() {
        return accessibleName == null ? super.getAccessibleName() : accessibleName;
    }

    /** Relabels the tab when the batch commits. */
    public void setText(UpdateBatch batch, RichText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> setLabel(text.plainText()));
    }

    public void setAccessibleName(UpdateBatch batch, String name) {
        Objects.requireNonNull(name, "name");
        batch.add(() -> accessibleName = name);
    }
}
