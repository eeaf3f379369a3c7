// Stand-in for the service protocol's ProbeResponse: the users online
package service.protocol.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

/** @param entries one entry a user signed in to the server, by user id */
public record ProbeResponse(List<service.protocol.entries.ProbeEntry> entries) implements Message {
}
