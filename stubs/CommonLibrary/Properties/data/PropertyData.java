// Stand-in for the common library's PropertyData: the key and text pairs read from a language or settings file
package CommonLibrary.Properties.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyData {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** Reads lines of the form key=text; blank lines and lines starting with # are skipped. */
    public static PropertyData read(Reader source) throws IOException {
        PropertyData data = new PropertyData();
        BufferedReader lines = new BufferedReader(source);
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            int split = line.indexOf('=');
            if (line.isBlank() || line.startsWith("#") || split < 0) continue;
            data.values.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
        }
        return data;
    }

    public String get(String key) {
        return values.get(key);
    }
}
