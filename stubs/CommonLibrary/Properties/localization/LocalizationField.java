// Stand-in for the common library's LocalizationField: one field of the language file
package CommonLibrary.Properties.localization;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface LocalizationField {
    /** The text in the current language. */
    String resolve();
}
