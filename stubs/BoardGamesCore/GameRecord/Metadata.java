// Stand-in for the game core's Metadata: named values a record keeps about itself (title, source, context)
package BoardGamesCore.GameRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class Metadata {
    protected final Map<String, String> values = new LinkedHashMap<>();
    protected Object context;

    public String get(String name) {
        return values.getOrDefault(name, "");
    }

    public void put(String name, String value) {
        values.put(name, value);
    }

    public Object context() {
        return context;
    }

    /** A copy of this metadata that carries the given context (what the analysis ran in). */
    public Metadata withContext(Object context) {
        Metadata copy = copy();
        copy.context = context;
        return copy;
    }

    public RecordMetadata copy() {
        RecordMetadata copy = new RecordMetadata();
        copy.values.putAll(values);
        copy.context = context;
        return copy;
    }
}
