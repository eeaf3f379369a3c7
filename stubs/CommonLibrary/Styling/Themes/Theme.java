// Stand-in for the common library's Theme: a theme's name and whether it is dark
package CommonLibrary.Styling.Themes;

public record Theme(String name, boolean dark) {
    @Override
    public String toString() {
        return name;
    }
}
