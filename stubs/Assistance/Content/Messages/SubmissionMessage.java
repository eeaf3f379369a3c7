// Stand-in for the assistance service's SubmissionMessage: a correction (kind 1) or annotation (kind 2) of a position
package Assistance.Content.Messages;

import CommonLibrary.Serialization.Message;

public record SubmissionMessage(
        String user,
        String content,
        String location,
        int kind,
        long engineId) implements Message, CommonLibrary.Serialization.SerializedMessage {
}
