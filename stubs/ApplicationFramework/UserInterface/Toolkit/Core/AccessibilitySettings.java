// Stand-in for the toolkit's AccessibilitySettings: the user's choices about appearance
package ApplicationFramework.UserInterface.Toolkit.Core;

public record AccessibilitySettings(boolean dark, boolean followSystem, boolean systemDark) {
    public boolean isDark() {
        return dark;
    }

    public boolean followsSystemAppearance() {
        return followSystem;
    }

    public boolean isSystemDark() {
        return systemDark;
    }
}
