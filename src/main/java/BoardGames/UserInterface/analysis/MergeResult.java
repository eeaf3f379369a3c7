package BoardGames.UserInterface.analysis;

/** Outcome of merging saved games into a collection. */
final class MergeResult extends CommonLibrary.OrdinalConstant<MergeResult> {

    /**
     * The private constructor allows no instances beyond these three.
     */
    static final MergeResult MERGED = new MergeResult(0);

    static final MergeResult CONFLICT = new MergeResult(1);

    static final MergeResult STALE = new MergeResult(2);

    private MergeResult(int value) {
        super(value);
    }

}
