/*
 * A stateless Theme supplier that asks ThemeManager for the current theme on every get call and
 * caches nothing.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

import BoardGames.UserInterface.Themes.ThemeManager;

import java.util.function.Supplier;

record SettingsSupplier() implements Supplier<Theme> {
    public Theme createSettings() {
        return ThemeManager.createCurrentTheme();
    }

    @Override
    public Theme get() {
        return createSettings();
    }
}
