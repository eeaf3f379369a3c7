// Stand-in for the toolkit's Intent: a request a control makes of its handler (to choose, to refresh), with its source
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class Intent {
    private final Object source;

    public Intent(Object source) {
        this.source = Objects.requireNonNull(source, "source");
    }

    public Object source() {
        return source;
    }
}
