// Stand-in for the theme configuration's LoaderMessagesBuilder: replaces the default words for unreadable theme files
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

/**
 * Starts from LoaderMessages.defaults(); each setter replaces one text, and build() returns the
 * three current texts.
 */
public final class LoaderMessagesBuilder {
    private String tooLarge;
    private String notText;
    private String unreadable;

    LoaderMessagesBuilder() {
        LoaderMessages defaults = LoaderMessages.defaults();
        tooLarge = defaults.tooLarge();
        notText = defaults.notText();
        unreadable = defaults.unreadable();
    }

    public LoaderMessagesBuilder tooLarge(String text) {
        this.tooLarge = text;
        return this;
    }

    public LoaderMessagesBuilder notText(String text) {
        this.notText = text;
        return this;
    }

    public LoaderMessagesBuilder unreadable(String text) {
        this.unreadable = text;
        return this;
    }

    public LoaderMessages build() {
        return new LoaderMessages(tooLarge, notText, unreadable);
    }
}
