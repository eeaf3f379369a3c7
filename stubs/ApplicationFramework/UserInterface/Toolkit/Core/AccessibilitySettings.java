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

    /**
     * The desktop's text size in percent (100 = normal): its screen resolution against the usual
     * 96 dots an inch; 100 where there is no screen.
     */
    public int getTextScale() {
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            return 100;
        }
        try {
            int dpi = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
            return dpi > 0 ? Math.round(dpi * 100f / 96f) : 100;
        } catch (UnsupportedOperationException noScreen) {
            return 100;
        }
    }

    /** Whether the desktop asks for high contrast (Windows reports it; other desktops do not). */
    public boolean isHighContrast() {
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            return false;
        }
        Object on = java.awt.Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on");
        return Boolean.TRUE.equals(on);
    }
}
