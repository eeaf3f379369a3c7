// Stand-in for the common library's TextProperty: a text that can be read
package CommonLibrary.Properties.Types;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface TextProperty {
    String text();
}
