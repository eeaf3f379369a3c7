// Stand-in for the common library's TextProperty: a named text that can be read and changed
package CommonLibrary.Properties.Text;

/** Implemented by {@link CommonLibrary.Properties.Text.LocalizedText}, the one class of the library's texts. */
public interface TextProperty {
    String getText();

    String text();

    void setText(String text);
}
