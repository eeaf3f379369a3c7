// Stand-in for the toolkit's NumberFieldBuilder: sets up a number field and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class NumberFieldBuilder {
    private final Object key;
    private final String label;
    private final long minimum;
    private final long maximum;
    private long value;
    private long step = 1;

    NumberFieldBuilder(Object key, String label, long minimum, long maximum) {
        this.key = key;
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.value = minimum;
    }

    public NumberFieldBuilder value(int value) {
        return initialValue(value);
    }

    public NumberFieldBuilder initialValue(long value) {
        this.value = value;
        return this;
    }

    /** How much a wheel notch changes the value. */
    public NumberFieldBuilder step(long step) {
        this.step = step;
        return this;
    }

    private java.util.function.LongConsumer changeListener;

    /** Told the field's new value each time the user changes it. */
    public NumberFieldBuilder onChange(java.util.function.LongConsumer listener) {
        changeListener = java.util.Objects.requireNonNull(listener, "listener");
        return this;
    }

    public NumberField build() {
        NumberField field = new NumberField(key, label, minimum, maximum, value, step);
        field.changeListener = changeListener;
        return field;
    }
}
