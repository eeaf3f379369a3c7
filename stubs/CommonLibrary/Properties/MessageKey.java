// Stand-in for the common library's MessageKey: the key of a message in the language file
package CommonLibrary.Properties;

public record MessageKey(String key) {
}
