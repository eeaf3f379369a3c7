// Stand-in for the common library's StringProperty: a named text, read as a string
package CommonLibrary.Properties.Values;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface StringProperty extends CommonLibrary.Properties.Localization.LocalizedNames {
    String getText();
}
