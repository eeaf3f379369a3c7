// Stand-in for the toolkit's SkinFactory: a skin registered for the charts of one descriptor
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartDescriptor;

import java.util.Objects;

public final class SkinFactory<T> {
    private final ChartDescriptor descriptor;
    private final Object skin;

    public SkinFactory(ChartDescriptor descriptor, Object skin) {
        this.descriptor = Objects.requireNonNull(descriptor, "descriptor");
        this.skin = Objects.requireNonNull(skin, "skin");
    }

    public ChartDescriptor descriptor() {
        return descriptor;
    }

    public Object skin() {
        return skin;
    }
}
