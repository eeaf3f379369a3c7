// Stand-in for the protocol's RepertoireLinesRequest: the repertoire lines newer than a revision and name
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;

public record RepertoireLinesRequest(short gameType, long revision, String name) implements Message {
}
