// Stand-in for the common library's TextProperty (Values): a named text that can be read and changed
package CommonLibrary.Properties.Values;

import CommonLibrary.Properties.Text.LocalizedText;

/** Implemented by {@link LocalizedText}, the one class of the library's texts. */
public interface TextProperty extends CommonLibrary.Properties.Text.TextProperty {
    /** A text that holds the given text in every language, under no key. */
    static TextProperty fromString(String text) {
        return new LocalizedText("", text);
    }
}
