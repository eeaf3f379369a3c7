// Stand-in for the protocol's RepertoireLine: one position's repertoire lines, as they are synced
package Protocol.Sync;

public record RepertoireLine(
        short gameType,
        String positionKey,
        byte[] candidateLines,
        boolean curated,
        long revision) {
    public String getPositionKey() {
        return positionKey;
    }

    public byte[] getCandidateLines() {
        return candidateLines;
    }

    public boolean isCurated() {
        return curated;
    }

    public long getRevision() {
        return revision;
    }
}
