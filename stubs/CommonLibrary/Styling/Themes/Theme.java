// Stand-in for the common library's Theme: a theme's name and whether it is dark (its text is its name)
package CommonLibrary.Styling.Themes;

public interface Theme {
    String name();

    boolean dark();

    /** A theme of the given name and brightness. */
    static Theme of(String name, boolean dark) {
        return new Theme() {
            @Override
            public String name() {
                return name;
            }

            @Override
            public boolean dark() {
                return dark;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
