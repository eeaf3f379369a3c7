// Stand-in for the assistance service's AssistanceSession: the signed-in session with the book assistance server
package Assistance;

import Assistance.Content.Messages.SourcesRequest;
import Assistance.Content.SourceEntry;
import Protocol.Client.ServiceClient;

import java.util.List;

public class AssistanceSession {
    private final long id;
    private final ServiceClient client;

    /** A session under the id the server gave at sign-in, over the client's connection. */
    public AssistanceSession(long id, ServiceClient client) {
        this.id = id;
        this.client = client;
    }

    public long getId() {
        return id;
    }

    /** The book sources the server knows for the position, of the kind asked for. */
    @SuppressWarnings("unchecked")
    public List<SourceEntry> getSources(String position, int kind) {
        Object reply = client.send(new SourcesRequest(position, kind));
        return reply instanceof List<?> sources ? (List<SourceEntry>) sources : List.of();
    }
}
