// Stand-in for the common library's LocalizedText: a text of the language file, under its key, in the user's language
package CommonLibrary.Properties.Text;

import CommonLibrary.Properties.Property;

import java.util.Objects;

/**
 * The one class behind the library's text types: a language file declares its texts with it, and
 * callers read them through whichever of the interfaces they name, under the accessor names they
 * use. The text is the key until the language file fills it.
 */
public class LocalizedText extends Property implements TextProperty, LocalizedString,
        CommonLibrary.Properties.Values.TextProperty, CommonLibrary.Properties.Types.TextProperty,
        CommonLibrary.Properties.Values.StringProperty, CommonLibrary.Properties.Localized.LocalizedText,
        CommonLibrary.Properties.localization.LocalizedText, CommonLibrary.Properties.text.LocalizedText,
        CommonLibrary.Properties.localization.LocalizationField, CommonLibrary.Properties.Strings.LocalizedString,
        CommonLibrary.Properties.Localization.LocalizedString, CommonLibrary.Properties.localization.LocalizedString,
        CommonLibrary.Properties.strings.LocalizedString {
    private volatile String text;

    public LocalizedText(String key) {
        this(key, key);
    }

    public LocalizedText(String key, String text) {
        super(key);
        this.text = Objects.requireNonNull(text, "text");
    }

    /** Gives the text in the current language. */
    public void set(String text) {
        this.text = Objects.requireNonNull(text, "text");
        changed();
    }

    @Override
    public void setText(String text) {
        set(text);
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String get() {
        return text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getValue() {
        return text;
    }

    @Override
    public String value() {
        return text;
    }

    @Override
    public String resolve() {
        return text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public void setString(String value) {
        set(value);
    }

    @Override
    public String toString() {
        return text;
    }
}
