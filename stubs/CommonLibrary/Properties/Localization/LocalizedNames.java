// Stand-in for the common library's LocalizedNames: the name a part of the window shows, in the language of the user
package CommonLibrary.Properties.Localization;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface LocalizedNames {
    String getText();
}
