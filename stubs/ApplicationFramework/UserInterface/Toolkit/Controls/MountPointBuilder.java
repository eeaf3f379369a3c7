// Stand-in for the toolkit's MountPointBuilder: sets up a mount point and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MountPointBuilder {
    private Object key;

    MountPointBuilder() {
    }

    public MountPointBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public MountPointBuilder id(Object id) {
        return key(id);
    }

    public MountPoint build() {
        return new MountPoint(key);
    }
}
