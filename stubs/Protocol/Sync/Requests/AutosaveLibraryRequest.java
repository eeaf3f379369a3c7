// Stand-in for the protocol's AutosaveLibraryRequest: the autosaves newer than a revision and index
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;

public record AutosaveLibraryRequest(long revision, long index) implements Message {
}
