// Stand-in for the common library's ChoiceProperty: a setting that holds one of a fixed list of values
package CommonLibrary.Properties.choice;

import java.util.List;

public class ChoiceProperty<V> extends CommonLibrary.Properties.Typed.ChoiceProperty<V> {
    public ChoiceProperty(String key, V value, List<V> choices) {
        super(key, value, choices);
    }
}
