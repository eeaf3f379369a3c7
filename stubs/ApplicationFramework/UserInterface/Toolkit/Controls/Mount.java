// Stand-in for the toolkit's Mount: a place in a layout that shows one control, or nothing
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Mount extends SingleContentWidget {
    Mount(Object key) {
        super(key);
    }

    public static MountBuilder builder() {
        return new MountBuilder();
    }

    /** Shows {@code control} here when the batch commits. */
    public void show(Batch batch, Control control) {
        mount(batch, control);
    }
}
