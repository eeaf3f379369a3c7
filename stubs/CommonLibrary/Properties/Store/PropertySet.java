// Stand-in for the common library's PropertySet: a named group of texts, such as the texts of one form
package CommonLibrary.Properties.Store;

import CommonLibrary.Properties.Text.LocalizedText;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertySet {
    private final String name;
    private final Map<String, LocalizedText> texts = new LinkedHashMap<>();

    public PropertySet(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public void put(LocalizedText text) {
        texts.put(text.key(), text);
    }

    public LocalizedText get(String key) {
        return texts.get(key);
    }
}
