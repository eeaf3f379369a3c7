// Stand-in for the toolkit's SizedBoxBuilder: sets up a sized box and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SizedBoxBuilder {
    final Object key;
    final String name;
    final Control child;
    int width = SizedBox.FREE;
    int height = SizedBox.FREE;
    boolean fillWidth;

    SizedBoxBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name;
        this.child = Objects.requireNonNull(child, "child");
    }

    public SizedBoxBuilder width(int width) {
        this.width = Math.max(0, width);
        return this;
    }

    public SizedBoxBuilder height(int height) {
        this.height = Math.max(0, height);
        return this;
    }

    /** Takes all the width the parent offers. */
    public SizedBoxBuilder fillWidth() {
        this.fillWidth = true;
        return this;
    }

    public SizedBox build() {
        return new SizedBox(this);
    }
}
