// Stand-in for the common library's ThemeEntry (look-and-feel package): a theme known by its name
package CommonLibrary.lookandfeel.themes;

public record ThemeEntry(String name) {
}
