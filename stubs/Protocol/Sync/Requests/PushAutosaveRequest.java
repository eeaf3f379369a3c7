// Stand-in for the protocol's PushAutosaveRequest: the games of the user's autosave library, each at its place, sent to be kept in step
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PushAutosaveRequest(List<Protocol.Sync.AutosaveEntry> entries) implements Message {
}
