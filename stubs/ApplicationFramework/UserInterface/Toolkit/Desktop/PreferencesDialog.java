// Stand-in for the desktop toolkit's PreferencesDialog: opens the program's preferences
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface PreferencesDialog {
    void open();
}
