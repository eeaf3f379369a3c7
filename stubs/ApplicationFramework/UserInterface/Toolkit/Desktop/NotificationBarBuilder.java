// Stand-in for the desktop toolkit's NotificationBarBuilder: collects a notification bar's close label and preferences
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public final class NotificationBarBuilder {
    private final String key;
    private final String text;
    private String closeLabel = "";
    private PreferencesDialog preferences;

    NotificationBarBuilder(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public NotificationBarBuilder closeLabel(String closeLabel) {
        this.closeLabel = closeLabel;
        return this;
    }

    public NotificationBarBuilder preferences(PreferencesDialog preferences) {
        this.preferences = preferences;
        return this;
    }

    public NotificationBar build() {
        return new NotificationBar(key, text, closeLabel, preferences);
    }
}
