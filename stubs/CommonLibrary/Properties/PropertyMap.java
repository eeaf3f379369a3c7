// Stand-in for the common library's PropertyMap: properties looked up by their keys
package CommonLibrary.Properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyMap {
    private final Map<String, Property> properties = new LinkedHashMap<>();

    public void put(Property property) {
        properties.put(property.key(), property);
    }

    public Property get(String key) {
        return properties.get(key);
    }
}
