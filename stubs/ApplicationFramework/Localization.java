// Stand-in for the application framework's Localization: the framework's own texts, one field a key
package ApplicationFramework;

import CommonLibrary.Properties.Text.LocalizedText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * Each text field is named by its key in the English language file (KEY=text, one line a key).
 * A subclass may fill them again from its own language file; a plain instance reads the English one.
 */
public class Localization {
    /** The English language file that ships with the program. */
    private static final String ENGLISH = "/BoardGamesCore/Settings/English.txt";

    public final LocalizedText COMMUNICATION_ERROR_MESSAGE = new LocalizedText("COMMUNICATION_ERROR_MESSAGE");
    public final LocalizedText COMMUNICATION_ERROR_TITLE = new LocalizedText("COMMUNICATION_ERROR_TITLE");
    public final LocalizedText DIALOG_CANCEL = new LocalizedText("DIALOG_CANCEL");
    public final LocalizedText DIALOG_ERROR = new LocalizedText("DIALOG_ERROR");
    public final LocalizedText DIALOG_MESSAGE = new LocalizedText("DIALOG_MESSAGE");
    public final LocalizedText DIALOG_NO = new LocalizedText("DIALOG_NO");
    public final LocalizedText DIALOG_OK = new LocalizedText("DIALOG_OK");
    public final LocalizedText DIALOG_WARNING = new LocalizedText("DIALOG_WARNING");
    public final LocalizedText DIALOG_YES = new LocalizedText("DIALOG_YES");
    public final LocalizedText ERROR = new LocalizedText("ERROR");
    public final LocalizedText INBOX_ATTACHMENTS = new LocalizedText("INBOX_ATTACHMENTS");
    public final LocalizedText INBOX_FRIENDS_TAB = new LocalizedText("INBOX_FRIENDS_TAB");
    public final LocalizedText INBOX_NO_MESSAGES_YET_HINT = new LocalizedText("INBOX_NO_MESSAGES_YET_HINT");
    public final LocalizedText INBOX_NO_MESSAGES_YET_TITLE = new LocalizedText("INBOX_NO_MESSAGES_YET_TITLE");
    public final LocalizedText INBOX_PARTICIPANTS_ELLIPSIS = new LocalizedText("INBOX_PARTICIPANTS_ELLIPSIS");
    public final LocalizedText INBOX_RECEIVED_INVITES_TAB = new LocalizedText("INBOX_RECEIVED_INVITES_TAB");
    public final LocalizedText INBOX_SELECT_FRIEND_WITH_COLON = new LocalizedText("INBOX_SELECT_FRIEND_WITH_COLON");
    public final LocalizedText INBOX_SENT_INVITES_TAB = new LocalizedText("INBOX_SENT_INVITES_TAB");
    public final LocalizedText INBOX_SHARE_HISTORY_SELECT_PARTICIPANT_WITH_COLON = new LocalizedText("INBOX_SHARE_HISTORY_SELECT_PARTICIPANT_WITH_COLON");
    public final LocalizedText INBOX_UNREAD_MESSAGES = new LocalizedText("INBOX_UNREAD_MESSAGES");
    public final LocalizedText INFORMATION = new LocalizedText("INFORMATION");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_UNLIMITED = new LocalizedText("SYSTEM_INFORMATION_MEMORY_UNLIMITED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_ALLOCATED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_ALLOCATED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_MAX = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_MAX");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_USED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_USED");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT");
    public final LocalizedText UNKNOWN = new LocalizedText("UNKNOWN");

    public Localization() {
        if (getClass() == Localization.class) {
            loadEnglish();
        }
    }

    /** Fills this class's text fields from the English file; keys it lacks keep their key as text. */
    private void loadEnglish() {
        try (InputStream in = Localization.class.getResourceAsStream(ENGLISH)) {
            if (in == null) {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals > 0 && !line.startsWith("#")) {
                    set(line.substring(0, equals).trim(), line.substring(equals + 1));
                }
            }
        } catch (IOException e) {
            // Without the file every text shows its key.
        }
    }

    private void set(String key, String text) {
        try {
            Field field = Localization.class.getField(key);
            if (field.get(this) instanceof LocalizedText localized) {
                localized.setString(text);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Not one of the framework's keys.
        }
    }
}
