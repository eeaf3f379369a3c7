// Stand-in for the toolkit's RegionControl: a region of a window holding panels, one of them shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;

public class RegionControl extends VerticalContainer {
    private String selectedPanel;

    RegionControl(Object key, String name, List<?> panels, StateBinding binding) {
        super(key, name, panels, 0, 0, false);
        if (binding != null && binding.explicit()) {
            applyState(binding.state());
        }
    }

    public static RegionControlBuilder builder(Object key, String name, List<?> panels) {
        return new RegionControlBuilder(key, name, panels);
    }

    /** The name of the panel last selected, or null. */
    public String getSelectedPanel() {
        return selectedPanel;
    }

    private void applyState(ControlState state) {
        setEnabled(state.enabled());
        setVisibility(state.visibility());
    }

    /** Shows the panel named {@code panelName} in each tabbed view of the region when the batch commits. */
    public void selectPanel(UpdateBatch batch, String panelName) {
        Objects.requireNonNull(panelName, "panelName");
        batch.add(() -> selectedPanel = panelName);
        for (Control child : getChildren()) {
            if (child instanceof TabbedView view) {
                view.selectPanel(batch, panelName);
            }
        }
    }

    public void setState(UpdateBatch batch, ControlState state) {
        Objects.requireNonNull(state, "state");
        batch.add(() -> applyState(state));
    }
}
