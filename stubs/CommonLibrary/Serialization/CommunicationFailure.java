// Stand-in for the common library's CommunicationFailure: the news that talking to a server failed
package CommonLibrary.Serialization;

/** @param reason what failed, for the log */
public record CommunicationFailure(String reason) implements Message {
}
