// Stand-in for the service protocol's ProbeResponse: the services found
package service.protocol.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record ProbeResponse(List<service.protocol.entries.ProbeEntry> entries) implements Message {
}
