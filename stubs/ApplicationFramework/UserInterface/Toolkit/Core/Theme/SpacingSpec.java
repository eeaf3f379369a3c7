// Stand-in for the toolkit's SpacingSpec: a theme's spacing unit in pixels
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public record SpacingSpec(int unit) {
    public static SpacingSpec of(int unit) {
        return new SpacingSpec(unit);
    }
}
