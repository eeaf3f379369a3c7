// Stand-in for the theme configuration's LoaderMessages: the words for a theme file that cannot be read
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public record LoaderMessages(String tooLarge, String notText, String unreadable) {
    public static LoaderMessages defaults() {
        return new LoaderMessages("The theme file is too large.", "The theme file is not text.",
                "The theme file cannot be read.");
    }

    public static LoaderMessagesBuilder builder() {
        return new LoaderMessagesBuilder();
    }
}
