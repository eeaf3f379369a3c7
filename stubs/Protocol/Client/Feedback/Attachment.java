// Stand-in for the protocol's Attachment: a file sent with feedback
package Protocol.Client.Feedback;

public record Attachment(String name, String type, byte[] contents) {
}
