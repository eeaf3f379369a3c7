// Stand-in for the toolkit's SliderBuilder: sets up a slider and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.function.Consumer;

public class SliderBuilder {
    final Object key;
    final String label;
    final NumberRange range;
    long value;
    long minorStep = 1;
    long majorStep = 1;
    Consumer<SliderEvent> listener;

    SliderBuilder(Object key, String label, NumberRange range) {
        this.key = key;
        this.label = label;
        this.range = Objects.requireNonNull(range, "range");
        this.value = range.minimum();
    }

    public SliderBuilder value(int value) {
        this.value = value;
        return this;
    }

    /** The step of the arrow keys and the wheel. */
    public SliderBuilder minorStep(long step) {
        this.minorStep = step;
        return this;
    }

    public SliderBuilder step(long step) {
        return minorStep(step);
    }

    /** The step of page up and page down. */
    public SliderBuilder majorStep(long step) {
        this.majorStep = step;
        return this;
    }

    public SliderBuilder pageStep(long step) {
        return majorStep(step);
    }

    /** Who hears of each value the user moves the slider to. */
    public SliderBuilder onChange(Consumer<SliderEvent> listener) {
        this.listener = listener;
        return this;
    }

    public SliderBuilder listener(Consumer<SliderEvent> listener) {
        return onChange(listener);
    }

    private ControlStatus status;
    private ControlState state;

    /** Whether the slider starts enabled, and the reason shown while it is not. */
    public SliderBuilder disabledStatus(ControlStatus status) {
        this.status = java.util.Objects.requireNonNull(status, "status");
        return this;
    }

    /** Whether the slider starts enabled, and how it is shown. */
    public SliderBuilder disabledStatus(ControlState state) {
        this.state = java.util.Objects.requireNonNull(state, "state");
        return this;
    }

    public Slider build() {
        Slider slider = new Slider(this);
        if (status != null) {
            status.applyTo(slider);
        }
        if (state != null) {
            ControlStatus.apply(state, slider);
        }
        return slider;
    }
}
