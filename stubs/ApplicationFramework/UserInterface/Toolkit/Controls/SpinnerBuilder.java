// Stand-in for the toolkit's SpinnerBuilder: sets up a spinner and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SpinnerBuilder {
    private final Object key;
    private final String label;
    private final SpinRange range;
    private long value;
    private long step = 1;

    SpinnerBuilder(Object key, String label, SpinRange range) {
        this.key = key;
        this.label = label;
        this.range = Objects.requireNonNull(range, "range");
        this.value = range.minimum();
    }

    public SpinnerBuilder value(int value) {
        this.value = value;
        return this;
    }

    public SpinnerBuilder step(long step) {
        this.step = step;
        return this;
    }

    public Spinner build() {
        return new Spinner(key, label, range, value, step);
    }
}
