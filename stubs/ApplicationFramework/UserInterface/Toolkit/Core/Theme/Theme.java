// Stand-in for the toolkit's Theme: a named theme sheet (the most specific of the sheet types, usable as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public class Theme extends ThemeValues {
    private final String name;

    protected Theme(String name, ThemeSheet sheet) {
        super(sheet.data().values(), sheet.scale());
        this.name = name;
    }

    public static Theme create(String name, ThemeSheet sheet) {
        return new Theme(name, sheet);
    }

    public String name() {
        return name;
    }
}
