// Stand-in for the common library's LocalizedNames: names of things in the language of the user
package CommonLibrary.Properties.Localization;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalizedNames {
    private final Map<String, String> names = new LinkedHashMap<>();

    public void put(String key, String name) {
        names.put(key, name);
    }

    /** The name for the key, or the key itself when it has none. */
    public String name(String key) {
        return names.getOrDefault(key, key);
    }
}
