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
    public final LocalizedText INBOX_ATTACHMENT_NOT_AN_IMAGE = new LocalizedText("INBOX_ATTACHMENT_NOT_AN_IMAGE");
    public final LocalizedText INBOX_CANNOT_REMOVE_YOURSELF = new LocalizedText("INBOX_CANNOT_REMOVE_YOURSELF");
    public final LocalizedText INBOX_CHAT_MESSAGE_CONVERSATION_MUST_INCLUDE_CREATOR = new LocalizedText("INBOX_CHAT_MESSAGE_CONVERSATION_MUST_INCLUDE_CREATOR");
    public final LocalizedText INBOX_CHAT_MESSAGE_CREATOR_CANNOT_BE_REMOVED = new LocalizedText("INBOX_CHAT_MESSAGE_CREATOR_CANNOT_BE_REMOVED");
    public final LocalizedText INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT = new LocalizedText("INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT");
    public final LocalizedText INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_NEW_PARTICIPANT = new LocalizedText("INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_NEW_PARTICIPANT");
    public final LocalizedText INBOX_CHAT_MESSAGE_DENIED = new LocalizedText("INBOX_CHAT_MESSAGE_DENIED");
    public final LocalizedText INBOX_CHAT_MESSAGE_HISTORY_NOT_SHARED = new LocalizedText("INBOX_CHAT_MESSAGE_HISTORY_NOT_SHARED");
    public final LocalizedText INBOX_CHAT_MESSAGE_ONLY_CREATOR_CAN_PERFORM_OPERATION = new LocalizedText("INBOX_CHAT_MESSAGE_ONLY_CREATOR_CAN_PERFORM_OPERATION");
    public final LocalizedText INBOX_CHAT_MESSAGE_REQUESTING_USER_EQUALS_NEW_PARTICIPANT = new LocalizedText("INBOX_CHAT_MESSAGE_REQUESTING_USER_EQUALS_NEW_PARTICIPANT");
    public final LocalizedText INBOX_CHAT_PREVIEW_NO_ACCESS = new LocalizedText("INBOX_CHAT_PREVIEW_NO_ACCESS");
    public final LocalizedText INBOX_CONVERSATION_TITLE_IS_REQUIRED = new LocalizedText("INBOX_CONVERSATION_TITLE_IS_REQUIRED");
    public final LocalizedText INBOX_FAILED_TO_ADD_PARTICIPANT = new LocalizedText("INBOX_FAILED_TO_ADD_PARTICIPANT");
    public final LocalizedText INBOX_FAILED_TO_CANCEL_INVITE = new LocalizedText("INBOX_FAILED_TO_CANCEL_INVITE");
    public final LocalizedText INBOX_FAILED_TO_CREATE_CONVERSATION = new LocalizedText("INBOX_FAILED_TO_CREATE_CONVERSATION");
    public final LocalizedText INBOX_FAILED_TO_LEAVE_CONVERSATION = new LocalizedText("INBOX_FAILED_TO_LEAVE_CONVERSATION");
    public final LocalizedText INBOX_FAILED_TO_LOAD_CONVERSATION = new LocalizedText("INBOX_FAILED_TO_LOAD_CONVERSATION");
    public final LocalizedText INBOX_FAILED_TO_LOAD_INBOX = new LocalizedText("INBOX_FAILED_TO_LOAD_INBOX");
    public final LocalizedText INBOX_FAILED_TO_LOAD_PARTICIPANTS = new LocalizedText("INBOX_FAILED_TO_LOAD_PARTICIPANTS");
    public final LocalizedText INBOX_FAILED_TO_LOAD_SHARE_ELIGIBILITY = new LocalizedText("INBOX_FAILED_TO_LOAD_SHARE_ELIGIBILITY");
    public final LocalizedText INBOX_FAILED_TO_REMOVE_FRIENDSHIP = new LocalizedText("INBOX_FAILED_TO_REMOVE_FRIENDSHIP");
    public final LocalizedText INBOX_FAILED_TO_REMOVE_PARTICIPANT = new LocalizedText("INBOX_FAILED_TO_REMOVE_PARTICIPANT");
    public final LocalizedText INBOX_FAILED_TO_RESPOND_TO_INVITE = new LocalizedText("INBOX_FAILED_TO_RESPOND_TO_INVITE");
    public final LocalizedText INBOX_FAILED_TO_SEND_FRIEND_INVITE = new LocalizedText("INBOX_FAILED_TO_SEND_FRIEND_INVITE");
    public final LocalizedText INBOX_FAILED_TO_SEND_MESSAGE = new LocalizedText("INBOX_FAILED_TO_SEND_MESSAGE");
    public final LocalizedText INBOX_FEEDBACK_ARCHIVED = new LocalizedText("INBOX_FEEDBACK_ARCHIVED");
    public final LocalizedText INBOX_FRIENDS_AND_INVITES = new LocalizedText("INBOX_FRIENDS_AND_INVITES");
    public final LocalizedText INBOX_FRIENDS_TAB = new LocalizedText("INBOX_FRIENDS_TAB");
    public final LocalizedText INBOX_FRIEND_INVITE_RECIPIENT_IS_EMPTY = new LocalizedText("INBOX_FRIEND_INVITE_RECIPIENT_IS_EMPTY");
    public final LocalizedText INBOX_FRIEND_IS_ALREADY_A_PARTICIPANT = new LocalizedText("INBOX_FRIEND_IS_ALREADY_A_PARTICIPANT");
    public final LocalizedText INBOX_FRIEND_OPERATION_DENIED = new LocalizedText("INBOX_FRIEND_OPERATION_DENIED");
    public final LocalizedText INBOX_MESSAGE_UNABLE_TO_DECODE = new LocalizedText("INBOX_MESSAGE_UNABLE_TO_DECODE");
    public final LocalizedText INBOX_NEW_GROUP_CHAT = new LocalizedText("INBOX_NEW_GROUP_CHAT");
    public final LocalizedText INBOX_NO_MESSAGES_YET_HINT = new LocalizedText("INBOX_NO_MESSAGES_YET_HINT");
    public final LocalizedText INBOX_NO_MESSAGES_YET_TITLE = new LocalizedText("INBOX_NO_MESSAGES_YET_TITLE");
    public final LocalizedText INBOX_PARTICIPANTS_ELLIPSIS = new LocalizedText("INBOX_PARTICIPANTS_ELLIPSIS");
    public final LocalizedText INBOX_PARTICIPANTS_TITLE = new LocalizedText("INBOX_PARTICIPANTS_TITLE");
    public final LocalizedText INBOX_RECEIVED_INVITES_TAB = new LocalizedText("INBOX_RECEIVED_INVITES_TAB");
    public final LocalizedText INBOX_SECTION_CHATS = new LocalizedText("INBOX_SECTION_CHATS");
    public final LocalizedText INBOX_SECTION_FEEDBACK = new LocalizedText("INBOX_SECTION_FEEDBACK");
    public final LocalizedText INBOX_SELECT_FRIEND_WITH_COLON = new LocalizedText("INBOX_SELECT_FRIEND_WITH_COLON");
    public final LocalizedText INBOX_SENT_INVITES_TAB = new LocalizedText("INBOX_SENT_INVITES_TAB");
    public final LocalizedText INBOX_SHARE_HISTORY_NOTHING_TO_SHARE = new LocalizedText("INBOX_SHARE_HISTORY_NOTHING_TO_SHARE");
    public final LocalizedText INBOX_SHARE_HISTORY_SELECT_PARTICIPANT_WITH_COLON = new LocalizedText("INBOX_SHARE_HISTORY_SELECT_PARTICIPANT_WITH_COLON");
    public final LocalizedText INBOX_SHARE_HISTORY_SUCCESS = new LocalizedText("INBOX_SHARE_HISTORY_SUCCESS");
    public final LocalizedText INBOX_SHARE_HISTORY_TITLE = new LocalizedText("INBOX_SHARE_HISTORY_TITLE");
    public final LocalizedText INBOX_UNABLE_TO_OPEN_ATTACHMENT = new LocalizedText("INBOX_UNABLE_TO_OPEN_ATTACHMENT");
    public final LocalizedText INBOX_UNABLE_TO_SAVE_ATTACHMENT = new LocalizedText("INBOX_UNABLE_TO_SAVE_ATTACHMENT");
    public final LocalizedText INBOX_UNREAD_MESSAGES = new LocalizedText("INBOX_UNREAD_MESSAGES");
    public final LocalizedText INFORMATION = new LocalizedText("INFORMATION");
    public final LocalizedText SYSTEM_INFORMATION_CPU_LOAD_AVG = new LocalizedText("SYSTEM_INFORMATION_CPU_LOAD_AVG");
    public final LocalizedText SYSTEM_INFORMATION_CPU_LOAD_PROCESS = new LocalizedText("SYSTEM_INFORMATION_CPU_LOAD_PROCESS");
    public final LocalizedText SYSTEM_INFORMATION_CPU_LOAD_SYSTEM = new LocalizedText("SYSTEM_INFORMATION_CPU_LOAD_SYSTEM");
    public final LocalizedText SYSTEM_INFORMATION_CPU_PROCESSORS = new LocalizedText("SYSTEM_INFORMATION_CPU_PROCESSORS");
    public final LocalizedText SYSTEM_INFORMATION_CPU_THREADS_DAEMON = new LocalizedText("SYSTEM_INFORMATION_CPU_THREADS_DAEMON");
    public final LocalizedText SYSTEM_INFORMATION_CPU_THREADS_LIVE = new LocalizedText("SYSTEM_INFORMATION_CPU_THREADS_LIVE");
    public final LocalizedText SYSTEM_INFORMATION_CPU_THREADS_PEAK = new LocalizedText("SYSTEM_INFORMATION_CPU_THREADS_PEAK");
    public final LocalizedText SYSTEM_INFORMATION_CPU_THREADS_TOTAL = new LocalizedText("SYSTEM_INFORMATION_CPU_THREADS_TOTAL");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_HEAP_ALLOCATED = new LocalizedText("SYSTEM_INFORMATION_MEMORY_HEAP_ALLOCATED");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_HEAP_FREE = new LocalizedText("SYSTEM_INFORMATION_MEMORY_HEAP_FREE");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_HEAP_MAX = new LocalizedText("SYSTEM_INFORMATION_MEMORY_HEAP_MAX");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_HEAP_USAGE = new LocalizedText("SYSTEM_INFORMATION_MEMORY_HEAP_USAGE");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_HEAP_USED = new LocalizedText("SYSTEM_INFORMATION_MEMORY_HEAP_USED");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_NON_HEAP_MAX = new LocalizedText("SYSTEM_INFORMATION_MEMORY_NON_HEAP_MAX");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_NON_HEAP_USED = new LocalizedText("SYSTEM_INFORMATION_MEMORY_NON_HEAP_USED");
    public final LocalizedText SYSTEM_INFORMATION_MEMORY_UNLIMITED = new LocalizedText("SYSTEM_INFORMATION_MEMORY_UNLIMITED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_BIT_SUFFIX = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_BIT_SUFFIX");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_DATA_MODEL = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_DATA_MODEL");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_FILE_ENCODING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_FILE_ENCODING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_USER_DIR = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_USER_DIR");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_LOAD_AVG = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_LOAD_AVG");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_SYSTEM_LOAD = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_SYSTEM_LOAD");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_THREADS = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_THREADS");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_ALLOCATED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_ALLOCATED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_MAX = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_MAX");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_FREE = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_FREE");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_MAX = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_MAX");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_UNLIMITED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_UNLIMITED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_USED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_USED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_FREE = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_FREE");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_RAM = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_RAM");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_HEAP_USED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_HEAP_USED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JAVA_HOME = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JAVA_HOME");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM_VERSION = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_SPEC_VERSION = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_SPEC_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_VENDOR = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_VENDOR");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_ARCHITECTURE = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_ARCHITECTURE");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_DATA_MODEL = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_DATA_MODEL");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_USER = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_USER");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_VERSION = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_DAEMON = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_DAEMON");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_LIVE = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_LIVE");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_PEAK = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_PEAK");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_TOTAL = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_TOTAL");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_CLASSPATH = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_CLASSPATH");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_HEADING = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_HEADING");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_LOADED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_LOADED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_STARTED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_STARTED");
    public final LocalizedText SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_UNLOADED = new LocalizedText("SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_UNLOADED");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_ARCHITECTURE = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_ARCHITECTURE");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_CLASSES_LOADED = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_CLASSES_LOADED");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_CLASSES_TOTAL = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_CLASSES_TOTAL");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_CLASSES_UNLOADED = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_CLASSES_UNLOADED");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_CLASSPATH_ENTRIES = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_CLASSPATH_ENTRIES");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_DATA_MODEL = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_DATA_MODEL");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_FILE_ENCODING = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_FILE_ENCODING");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_JAVA_HOME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_JAVA_HOME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_JAVA_VERSION = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_JAVA_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_JVM_NAME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_JVM_NAME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_JVM_VENDOR = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_JVM_VENDOR");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_JVM_VERSION = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_JVM_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_OS_NAME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_OS_NAME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_OS_VERSION = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_OS_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_PHYSICAL_FREE = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_PHYSICAL_FREE");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_PHYSICAL_SYSTEM_INFORMATION = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_PHYSICAL_SYSTEM_INFORMATION");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_SPEC_VERSION = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_SPEC_VERSION");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_START_TIME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_START_TIME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_UPTIME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_UPTIME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_USER_DIRECTORY = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_USER_DIRECTORY");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_USER_NAME = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_USER_NAME");
    public final LocalizedText SYSTEM_INFORMATION_SYSTEM_VIRTUAL_COMMITTED = new LocalizedText("SYSTEM_INFORMATION_SYSTEM_VIRTUAL_COMMITTED");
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

    // ---- words for values (a subclass with the whole language file answers them from it)

    /** The caption of a kind of feedback (bug report, feature request...). */
    public String localizeFeedbackType(Object type) {
        return describe("FEEDBACK_TYPE_", type);
    }

    /** The short form of a kind of feedback. */
    public String localizeFeedbackTypeAbbreviation(Object type) {
        return describe("FEEDBACK_TYPE_ABBREVIATION_", type);
    }

    /** The caption of the state of a feedback. */
    public String localizeFeedbackStatus(Object status) {
        return describe("FEEDBACK_STATUS_", status);
    }

    /** Why the server refused a friendship operation. */
    public String localizeFriendDenied(Object denied) {
        return describe("INBOX_FRIEND_DENIED_", denied);
    }

    /** Who sent a feedback message (the user, the support...). */
    public String localizeSenderType(Object senderType) {
        return describe("FEEDBACK_SENDER_TYPE_", senderType);
    }

    /** How long ago the moment was, in words: "just now", "5 min ago", "3 h ago", "2 days ago"; a moment to come reads "just now". */
    public String formatRelativeTimestamp(java.time.OffsetDateTime moment) {
        if (moment == null) {
            return "";
        }
        java.time.Duration ago = java.time.Duration.between(moment, java.time.OffsetDateTime.now());
        long minutes = ago.toMinutes();
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return minutes + " min ago";
        }
        long hours = ago.toHours();
        if (hours < 24) {
            return hours + " h ago";
        }
        long days = ago.toDays();
        return days == 1 ? "1 day ago" : days + " days ago";
    }

    /**
     * The text of the public text field named prefix + the value's name (an enum constant's name,
     * else its text), or that name in words ("BUG_REPORT" reads "bug report") when there is none.
     */
    protected String describe(String prefix, Object value) {
        if (value == null) {
            return "";
        }
        String name = value instanceof Enum<?> constant ? constant.name() : value.toString();
        try {
            if (getClass().getField(prefix + name).get(this) instanceof LocalizedText localized) {
                return localized.text();
            }
        } catch (NoSuchFieldException | IllegalAccessException noText) {
            // no text for this value: its name in words
        }
        return name.toLowerCase(java.util.Locale.ROOT).replace('_', ' ');
    }
}
