// Stand-in for the common library's ChoiceProperty: a setting that holds one of a fixed list of values
package CommonLibrary.Properties.Typed;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;
import CommonLibrary.Properties.SettingKey;
import CommonLibrary.SettingValue;

import java.util.List;

public class ChoiceProperty<V> extends SettingKey {
    private final List<V> choices;
    private volatile V value;

    public ChoiceProperty(String key, V value, List<V> choices) {
        super(key);
        this.choices = List.copyOf(choices);
        this.value = checked(value);
    }

    public V get() {
        return value;
    }

    public List<V> choices() {
        return choices;
    }

    public void set(V value) {
        this.value = checked(value);
        changed();
    }

    /** The settings' other names for reading and choosing the value. */
    public V getValue() {
        return get();
    }

    public V value() {
        return get();
    }

    public V getChoice() {
        return get();
    }

    public void select(V value) {
        set(value);
    }

    public void setValue(V value) {
        set(value);
    }

    /** Callers that hold the value as one of the library's value types set it through these. */
    public void set(ChoiceValue value) {
        set(checked(value));
    }

    public void set(SettingValue value) {
        set(checked(value));
    }

    public void set(OptionValue value) {
        set(checked(value));
    }

    private V checked(Object value) {
        int index = choices.indexOf(value);
        if (index < 0) throw new IllegalArgumentException(key() + " has no choice " + value);
        return choices.get(index);
    }

    /** The value is written by its text; reading takes the choice with that text. */
    @Override
    public String getString() {
        return String.valueOf(value);
    }

    @Override
    public void setString(String text) {
        for (V choice : choices) {
            if (String.valueOf(choice).equals(text.trim())) {
                set(choice);
                return;
            }
        }
        throw new IllegalArgumentException(key() + " has no choice " + text);
    }
}
