// Stand-in for the toolkit's MountPoint: a place in a layout that shows one control, or nothing
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MountPoint extends SingleContentWidget {
    MountPoint(Object key) {
        super(key);
    }

    public static MountPointBuilder builder() {
        return new MountPointBuilder();
    }
}
