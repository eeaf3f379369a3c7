// Stand-in for the protocol's RepertoireSrsState: the spaced-repetition state of one repertoire position, as it is synced
package Protocol.Sync;

public record RepertoireSrsState(
        short gameType,
        String positionKey,
        long repetitionCount,
        long nextReviewYmdt,
        int learningStep,
        int maxLearningStep,
        double difficulty,
        long revision) {
    public String getPositionKey() {
        return positionKey;
    }

    public long getRepetitionCount() {
        return repetitionCount;
    }

    public long getNextReviewYmdt() {
        return nextReviewYmdt;
    }

    public int getLearningStep() {
        return learningStep;
    }

    public int getMaxLearningStep() {
        return maxLearningStep;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public long getRevision() {
        return revision;
    }
}
