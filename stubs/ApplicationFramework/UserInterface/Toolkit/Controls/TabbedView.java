// Stand-in for the toolkit's TabbedView: a tab strip above the panel of the selected entry
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public class TabbedView extends TabView {
    private final Panels panels = new Panels();

    public TabbedView(Object key, String title, TabStrip strip, List<? extends TabItem> entries) {
        super(key, title, strip, entries);
    }

    /** The view's panels, by their panel names. */
    public Panels getPanels() {
        return panels;
    }

    /** Selects, when the batch commits, the entry whose panel is named {@code panelName}. */
    public void selectPanel(UpdateBatch batch, String panelName) {
        Objects.requireNonNull(panelName, "panelName");
        batch.add(() -> {
            for (TabItem entry : getPages()) {
                if (entry instanceof TabEntry tab && StandInKeys.same(tab.getPanelKey(), panelName)
                        || StandInKeys.same(entry.rawKey(), panelName)) {
                    getStrip().select(entry.rawKey());
                }
            }
            showSelected();
        });
    }

    /** Selects the entry {@code key} when the batch commits. */
    public void selectTab(UpdateBatch batch, Object key) {
        batch.add(() -> {
            getStrip().select(key);
            showSelected();
        });
    }

    /** Relabels the entry {@code key} when the batch commits. */
    public void setTabLabel(UpdateBatch batch, Object key, String label) {
        Objects.requireNonNull(label, "label");
        batch.add(() -> {
            for (TabItem entry : getStrip().getTabs()) {
                if (StandInKeys.same(entry.rawKey(), key)) {
                    entry.setLabel(label);
                }
            }
            getStrip().invalidate();
        });
    }

    /** The panels of a tabbed view. */
    public final class Panels {
        private Panels() {
        }

        /** Shows, when the batch commits, the panel named {@code panelName}. */
        public void show(UpdateBatch batch, String panelName) {
            selectPanel(batch, panelName);
        }

        /** Runs {@code completion} once the batch has applied its changes to the panels. */
        public void attach(UpdateBatch batch, Runnable completion) {
            batch.afterCommit(completion);
        }
    }
}
