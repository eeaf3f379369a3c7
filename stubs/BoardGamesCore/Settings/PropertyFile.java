// Stand-in for a helper of the game core's settings: reads and writes the properties of a settings object
package BoardGamesCore.Settings;

import CommonLibrary.Properties.Property;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The settings file holds one line a property, KEY=value, as java.util.Properties writes it.
 * Keys the program does not know are kept, values it cannot read leave the default.
 */
final class PropertyFile {
    private PropertyFile() {
    }

    /** Every property that the object holds in its fields, its superclasses' fields too. */
    static List<Property> propertiesOf(Object holder) {
        List<Property> properties = new ArrayList<>();
        for (Class<?> type = holder.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !Property.class.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    Property property = (Property) field.get(holder);
                    if (property != null) properties.add(property);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new IllegalStateException("Setting " + field.getName() + " cannot be read", e);
                }
            }
        }
        return properties;
    }

    /** Reads the file into the properties; returns the keys it did not know. */
    static List<String> load(Object holder, Path file) throws IOException {
        Properties stored = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            stored.load(reader);
        }
        List<String> unknown = new ArrayList<>(stored.stringPropertyNames());
        for (Property property : propertiesOf(holder)) {
            String value = stored.getProperty(property.key());
            if (value == null) continue;
            unknown.remove(property.key());
            try {
                property.setString(value);
            } catch (RuntimeException badValue) {
                // A value that does not fit leaves the default in place.
            }
        }
        return unknown;
    }

    /** Writes every property to the file, sorted by key, creating its folder. */
    static void save(Object holder, Path file) throws IOException {
        TreeMap<String, String> values = new TreeMap<>();
        for (Property property : propertiesOf(holder)) values.put(property.key(), property.getString());
        Path folder = file.toAbsolutePath().getParent();
        if (folder != null) Files.createDirectories(folder);
        Properties stored = new Properties();
        stored.putAll(values);
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            stored.store(writer, null);
        }
    }
}
