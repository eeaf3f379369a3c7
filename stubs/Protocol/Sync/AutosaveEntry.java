// Stand-in for the protocol's AutosaveEntry: one autosaved game, as it is synced
package Protocol.Sync;

public record AutosaveEntry(long revision, long index, byte[] data) {
}
