// Stand-in for the common library's PropertySet: the texts of one form, its title first
package CommonLibrary.Properties.Store;

import CommonLibrary.Properties.Text.LocalizedText;

import java.util.LinkedHashMap;
import java.util.Map;

/** The set is itself the form's title text, under the form's name, and holds the form's other texts. */
public class PropertySet extends LocalizedText {
    private final Map<String, LocalizedText> texts = new LinkedHashMap<>();

    public PropertySet(String name, String title) {
        super(name, title);
    }

    public void put(LocalizedText text) {
        texts.put(text.key(), text);
    }

    public LocalizedText get(String key) {
        return texts.get(key);
    }
}
