// Stand-in for the protocol's RepertoireSrsStatesRequest: the spaced-repetition states newer than a revision and name
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;

public record RepertoireSrsStatesRequest(short gameType, long revision, String name) implements Message {
}
