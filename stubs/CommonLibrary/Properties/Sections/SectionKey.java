// Stand-in for the common library's SectionKey: the key of one section of the settings or the language file
package CommonLibrary.Properties.Sections;

public record SectionKey(String key) {
}
