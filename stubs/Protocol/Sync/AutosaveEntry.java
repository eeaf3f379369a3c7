// Stand-in for the protocol's AutosaveEntry: one autosaved game, as it is synced
package Protocol.Sync;

public record AutosaveEntry(long revision, long index, byte[] payload) {
    public long getRevision() {
        return revision;
    }

    public long getIndex() {
        return index;
    }

    public byte[] getPayload() {
        return payload;
    }
}
