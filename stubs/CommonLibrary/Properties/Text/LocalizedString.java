// Stand-in for the common library's LocalizedString: a string in the language of the user
package CommonLibrary.Properties.Text;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface LocalizedString extends CommonLibrary.Properties.Localization.LocalizedNames {
    String get();
}
