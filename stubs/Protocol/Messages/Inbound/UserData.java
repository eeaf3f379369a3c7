// Stand-in for the protocol's UserData: what the server holds for the user at sign-in: polls, announcements, display scale
package Protocol.Messages.Inbound;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record UserData(
        List<Protocol.Messages.PollData> polls,
        List<Protocol.Messages.AnnouncementData> announcements,
        int displayScale) implements Message {
}
