// Stand-in for the common library's LocalizedText: a text in the language of the user
package CommonLibrary.Properties.Localized;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface LocalizedText extends CommonLibrary.Properties.Localization.LocalizedString,
        CommonLibrary.Properties.Localization.LocalizedNames {
    String getText();

    String text();
}
