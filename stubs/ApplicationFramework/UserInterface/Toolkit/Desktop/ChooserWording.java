// Stand-in for the desktop toolkit's ChooserWording: the words of the file chooser (buttons, labels), from the program's texts
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.UIManager;

/**
 * The chooser's Swing texts by their Swing key ({@code FileChooser.openButtonText} and the like).
 * {@link #apply()} puts them in place for the choosers opened after it.
 */
public final class ChooserWording {
    /** The Swing keys of the chooser's words, with the key of the program's text for each. */
    private static final Map<String, String> KEYS = Map.of(
            "FileChooser.openButtonText", "FILE_CHOOSER_OPEN",
            "FileChooser.saveButtonText", "FILE_CHOOSER_SAVE",
            "FileChooser.cancelButtonText", "DIALOG_CANCEL",
            "FileChooser.fileNameLabelText", "FILE_CHOOSER_FILE_NAME",
            "FileChooser.filesOfTypeLabelText", "FILE_CHOOSER_FILES_OF_TYPE",
            "FileChooser.lookInLabelText", "FILE_CHOOSER_LOOK_IN",
            "FileChooser.saveInLabelText", "FILE_CHOOSER_SAVE_IN");

    private final Map<String, String> words;

    private ChooserWording(Map<String, String> words) {
        this.words = Map.copyOf(words);
    }

    /** Swing's own words. */
    public static ChooserWording defaults() {
        Map<String, String> words = new LinkedHashMap<>();
        for (String swingKey : KEYS.keySet()) {
            String text = UIManager.getString(swingKey);
            if (text != null) {
                words.put(swingKey, text);
            }
        }
        return new ChooserWording(words);
    }

    /** The program's words, by the program's text keys; a word it lacks stays Swing's. */
    public static ChooserWording from(Map<String, String> texts) {
        Map<String, String> words = new LinkedHashMap<>(defaults().words);
        for (Map.Entry<String, String> key : KEYS.entrySet()) {
            String text = texts.get(key.getValue());
            if (text != null && !text.isBlank()) {
                words.put(key.getKey(), text);
            }
        }
        return new ChooserWording(words);
    }

    /** Makes these the words of the choosers opened from now on. */
    public void apply() {
        words.forEach(UIManager::put);
    }
}
