// Stand-in for the toolkit's MountBuilder: sets up a mount and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MountBuilder {
    private Object key;

    MountBuilder() {
    }

    public MountBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public Mount build() {
        return new Mount(key);
    }
}
