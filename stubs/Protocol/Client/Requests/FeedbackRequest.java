// Stand-in for the protocol's FeedbackRequest: the user's feedback, with an optional subject and files
package Protocol.Client.Requests;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record FeedbackRequest(
        Protocol.Client.Feedback.FeedbackType type,
        Protocol.Client.Platform platform,
        String subject,
        String body,
        List<Protocol.Client.Feedback.Attachment> attachments) implements Message {
}
