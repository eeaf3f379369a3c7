/*
 * Keeps the state of a move list and derives from it the display models that views read: a row
 * table, a score sheet grouped by move number, a token layout, and lazily built profile and
 * identity views. The state comes from an opening snapshot and then changes only through mutators
 * that each carry a revision. A mutator whose revision is not greater than the current one is
 * ignored and reports no change. Each applied mutator returns a bit mask of the aspects that
 * changed. The cached* fields remember, by reference, which inputs the current models were built
 * from, so that the model getters rebuild only what is stale.
 */
package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/// The state of the move list.
public final class MoveList {
    /**
     * Change flags are single bits combined with `|` into the mask the mutators return, so a
     * caller tests one aspect with `(mask & CHANGE_X) != 0`; zero means nothing changed.
     */
    public static final int CHANGE_NONE = 0;
    public static final int CHANGE_ROWS = 1;
    public static final int CHANGE_TOKENS = 1 << 1;
    public static final int CHANGE_MOVE = 1 << 2;
    public static final int CHANGE_COLUMNS = 1 << 3;
    public static final int CHANGE_ENABLEMENT = 1 << 4;
    public static final int CHANGE_ANNOTATION = 1 << 5;
    public static final int CHANGE_LAYOUT = 1 << 6;
    public static final int CHANGE_PROFILE = 1 << 7;
    public static final int CHANGE_IDENTITY = 1 << 8;
    public static final int CHANGE_LABELS = 1 << 9;

    /**
     * Glyph lookup by id, used to resolve and validate the glyph ids that rows and inline moves
     * name. If two definitions share an id, the later one wins.
     */
    private final Map<Integer, MoveToken> glyphsById;
    private final List<MoveToken> glyphs;
    /**
     * The definitions are kept as given so that snapshot can hand them back unchanged.
     */
    private final List<GlyphDefinition> rawGlyphs;
    private MoveTable rowModel;
    private ScoreSheet annotationModel;
    /**
     * Every public mutator accepts a new revision only if it is strictly greater than this one.
     */
    private long revision;
    private TokenDocument tokenLayout;
    /**
     * Revision the row and annotation models were last stamped with. Starting at -1 means it
     * cannot match any stored revision from zero upward.
     */
    private long cachedRevision = -1L;
    /**
     * This field and the next three hold the exact list and label objects the models were built
     * from. refreshCaches compares them with `==`, not `equals`, to decide whether a rebuild is
     * due.
     */
    private List<FriendCandidateComparator> cachedRows;
    private List<InboxRow> cachedInlineMoves;
    private List<ColumnSpec> cachedColumns;
    private FeedbackMessage cachedLabels;
    /**
     * Identity summary that identityView was built from, compared by reference in getIdentityView.
     * It is null until the first build.
     */
    private AttachmentSummary cachedIdentity;
    private IdentityView identityView;
    /**
     * Evaluation profile that profileView was built from. It starts null, so the first
     * getProfileView call always builds the view.
     */
    private TimelineData cachedProfile;
    private EvaluationSeries profileView;
    private FeedbackMessage labels;
    private TimelineData evaluationProfile;
    private AttachmentSummary identity;
    private List<FriendCandidateComparator> rows;
    private List<InboxRow> inlineMoves;
    private List<String> variantIds;
    private List<ColumnSpec> columns;
    private MoveCursor currentMove;
    private String annotationText;
    /**
     * Style word from the move-list state. storeState passes it on as the token layout's layout
     * word, which is separate from layoutWord below.
     */
    private int styleWord;
    private int enablementWord;
    private int layoutWord;
    private boolean alternateNumbering;

    /**
     * Validates the snapshot's parts in order: columns, layout, enablement, profile. restoreFrom
     * then builds every model from the state, and only afterwards does restoreState copy the state
     * into fields. A bad value throws from here, so a half-built list never escapes.
     */
    private MoveList(final FriendCandidate opening) {
        this.labels = opening.labels();
        final var sourceGlyphs = opening.glyphDefinitions();
        this.rawGlyphs = sourceGlyphs;
        this.glyphsById = indexGlyphs(sourceGlyphs);
        this.glyphs = toGlyphList(sourceGlyphs);
        this.alternateNumbering = opening.alternateNumbering();
        this.columns = validateColumns(opening.columns());
        final var layout = opening.layout();
        validateLayout(layout);
        this.layoutWord = layout;
        final var enablement = opening.enablement();
        validateEnablement(enablement);
        this.enablementWord = enablement;
        this.evaluationProfile = validateProfile(opening.evaluationProfile());
        this.identity = opening.identity();
        final var state = opening.state();
        final var revision = state.revision();
        // The models are built before restoreState runs because storeState checks inline glyph ids
        // and resolves row glyphs, and either can throw.
        restoreFrom(state, this.columns, this.alternateNumbering, this.labels);
        restoreState(state);
        // The revision is set last. When the constructor finishes, the list's revision and the
        // models' stamp are both the state's revision.
        this.revision = revision;
    }

    /// A move list opened from a [FriendCandidate].
    ///
    /// @param opening the opening snapshot, not `null`
    /// @return the move list, never `null`
    public static MoveList open(final FriendCandidate opening) {
        // The null check runs before the constructor so that a null opening fails with a named
        // message instead of failing on its first accessor call.
        final var checked = Objects.requireNonNull(opening, "opening");
        return new MoveList(checked);
    }

    /// A [FriendCandidate] that reconstructs the move list.
    ///
    /// @return the snapshot, never `null`
    FriendCandidate snapshot() {
        // Builds the same state record that captureState builds, then wraps it with the other
        // parts the constructor reads. Passing the result to open gives an equal move list.
        final var state = new MoveListState(this.revision, this.rows, this.inlineMoves,
                this.variantIds, this.styleWord, this.currentMove, this.annotationText);
        return new FriendCandidate(this.labels, this.rawGlyphs, this.columns, this.layoutWord,
                this.enablementWord, this.alternateNumbering, state,
                this.evaluationProfile, this.identity);
    }

    /**
     * Reading both views brings them up to date with the current identity and profile. Later
     * getter calls then return the cached views without building them again.
     */
    void refreshDerived() {
        getIdentityView();
        getProfileView();
    }

    /// A move-list state applied to models.
    ///
    /// @param list the new move-list state, not `null`
    /// @param values the new column set
    /// @param layoutValue the new layout word
    /// @param enablementValue the new enablement word
    /// @param alternateNumbering the new numbering mode
    /// @return the mask of changed aspects
    public int applyState(final MoveListState list, final List<ColumnSpec> values,
                          final int layoutValue, final int enablementValue,
                          final boolean alternateNumbering) {
        final var state = Objects.requireNonNull(list, "list");
        final var stateRevision = state.revision();
        // Example: with the list at revision 5, a state with revision 5 or 3 is dropped and
        // returns 0, while revision 6 is applied.
        if (stateRevision <= this.revision) {
            return CHANGE_NONE;
        }
        // buildState validates everything and builds the new models before any field is assigned.
        // If it throws, the list keeps its old rows, columns and words; only after it returns does
        // commitState change fields.
        final var pending = buildState(state, values, layoutValue, enablementValue,
                alternateNumbering, this.labels);
        final var flags = commitState(pending);
        this.revision = stateRevision;
        return flags;
    }

    /// A replacement of the whole content, applied like [#applyState] with the current numbering.
    /// A full reload also reports every other aspect as changed, so that everything is shown
    /// again.
    ///
    /// @param list the new move-list state, not `null`
    /// @param values the column set
    /// @param layoutValue the layout word
    /// @param enablementValue the enablement word
    /// @param fullReload whether every aspect is to be shown again
    /// @return the mask of changed aspects
    public int replaceContent(final MoveListState list, final List<ColumnSpec> values,
                              final int layoutValue, final int enablementValue,
                              final boolean fullReload) {
        // The current numbering mode is passed on, so a replacement cannot switch between normal
        // and alternate numbering.
        final var flags = applyState(list, values, layoutValue, enablementValue,
                this.alternateNumbering);
        // A stale revision returns 0 even when fullReload is set. The extra flags are added only
        // when the state was actually applied.
        if (!fullReload || flags == CHANGE_NONE) {
            return flags;
        }
        return flags | CHANGE_COLUMNS | CHANGE_ENABLEMENT | CHANGE_LAYOUT | CHANGE_PROFILE
                | CHANGE_IDENTITY | CHANGE_LABELS;
    }

    private PendingState buildState(final MoveListState list, final List<ColumnSpec> values,
                                    final int layoutValue, final int enablementValue,
                                    final boolean alternateNumbering,
                                    final FeedbackMessage labels) {
        // Validation comes first so that bad columns, layout or enablement throw before
        // restoreFrom replaces the models.
        final var newColumns = validateColumns(values);
        validateLayout(layoutValue);
        validateEnablement(enablementValue);
        final var state = list;
        // restoreFrom stores new models built from the incoming state and the new columns,
        // numbering and labels. The incoming rows and moves become the cached references, so later
        // getters see the models as current.
        restoreFrom(state, newColumns, alternateNumbering, labels);
        return new PendingState(list, newColumns, layoutValue, enablementValue, alternateNumbering);
    }

    private int commitState(final PendingState prepared) {
        final var list = prepared.state();
        final var newColumns = prepared.columns();
        final var layoutValue = prepared.layout();
        final var enablementValue = prepared.enablement();
        // Rows, tokens, current move and annotation are reported as changed without comparing
        // them. Columns, layout and enablement are compared against the old values and reported
        // only when they differ. For example, unchanged columns with a new layout give
        // ROWS|TOKENS|MOVE|ANNOTATION|LAYOUT.
        var flags = CHANGE_ROWS | CHANGE_TOKENS | CHANGE_MOVE | CHANGE_ANNOTATION;
        if (!newColumns.equals(this.columns)) {
            flags |= CHANGE_COLUMNS;
        }
        if (layoutValue != this.layoutWord) {
            flags |= CHANGE_LAYOUT;
        }
        if (enablementValue != this.enablementWord) {
            flags |= CHANGE_ENABLEMENT;
        }
        // The comparisons above must run before these assignments, since they read the old columns
        // and words.
        restoreState(list);
        this.columns = newColumns;
        this.layoutWord = layoutValue;
        this.enablementWord = enablementValue;
        this.alternateNumbering = prepared.alternateNumbering();
        return flags;
    }

    /// A move appended to the models.
    ///
    /// @param list the post-append revision
    /// @param row the appended row
    /// @param inlineMoves the variant's appended inline moves
    /// @param currentMove the new current move
    /// @return the mask of changed aspects
    public int appendMove(final long list, final FriendCandidateComparator row,
                          final List<InboxRow> inlineMoves, final MoveCursor currentMove) {
        // The revision check comes before the null checks, so a stale append with null arguments
        // returns 0 instead of throwing.
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        final var appended = Objects.requireNonNull(row, "row");
        // The row's variant index must name an entry of variantIds. buildRow later looks the id up
        // by this index.
        if (appended.variantIndex() >= this.variantIds.size()) {
            throw new IllegalStateException(
                    "an appended move names a line the list does not carry");
        }
        final var appendedInline = Objects.requireNonNull(inlineMoves, "addedTokens");
        final var nextMove = Objects.requireNonNull(currentMove, "currentMove");
        // The rows and inline moves are copied into new immutable lists, not changed in place.
        // Other code may still hold the old lists, and refreshCaches detects change by reference.
        final var nextRows = new ArrayList<FriendCandidateComparator>(this.rows.size() + 1);
        nextRows.addAll(this.rows);
        nextRows.add(appended);
        final var appendedRows = List.copyOf(nextRows);
        final var nextInline =
                new ArrayList<InboxRow>(this.inlineMoves.size() + appendedInline.size());
        nextInline.addAll(this.inlineMoves);
        nextInline.addAll(appendedInline);
        final var appendedMoves = List.copyOf(nextInline);
        // Models are rebuilt from the new lists before the fields change. If an inline move or row
        // names an unknown glyph, storeState throws and the list stays at its old revision.
        storeState(list, appendedRows, appendedMoves, this.variantIds,
                this.styleWord, this.columns, this.alternateNumbering, this.labels);
        this.rows = appendedRows;
        this.inlineMoves = appendedMoves;
        this.currentMove = nextMove;
        this.revision = list;
        // Columns and annotation are not reported, since an append replaces neither.
        return CHANGE_ROWS | CHANGE_TOKENS | CHANGE_MOVE;
    }

    /// An annotation change applied to the models.
    ///
    /// @param list the post-change revision
    /// @param currentMove the new current move
    /// @param annotation the new annotation
    /// @return the mask of changed aspects
    public int setAnnotation(final long list, final MoveCursor currentMove,
                             final String annotation) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        final var nextMove = Objects.requireNonNull(currentMove, "currentMove");
        final var nextAnnotation = Objects.requireNonNull(annotation, "annotationText");
        // Only real differences are reported. Example: the same cursor with new text gives
        // CHANGE_ANNOTATION alone; both unchanged give 0, yet the revision still advances.
        var flags = this.currentMove.equals(nextMove) ? CHANGE_NONE : CHANGE_MOVE;
        if (!this.annotationText.equals(nextAnnotation)) {
            flags |= CHANGE_ANNOTATION;
        }
        this.currentMove = nextMove;
        this.annotationText = nextAnnotation;
        this.revision = list;
        return flags;
    }

    /// A column change applied to the models.
    ///
    /// @param list the post-change revision
    /// @param values the new columns
    /// @return the mask of changed aspects
    public int setColumns(final long list, final List<ColumnSpec> values) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        final var nextColumns = validateColumns(values);
        // Brings the models up to date with the current rows, moves and labels first, so that the
        // column swap below applies to a row model built from current data.
        refreshCaches();
        final var columnSpecs = toColumnSpecs(nextColumns);
        // Only the columns of the row model are replaced and its rows are kept. The score sheet
        // has no columns, so it only takes the new revision stamp.
        final var nextRowModel = this.rowModel.withColumns(list, columnSpecs);
        final var nextAnnotationModel = this.annotationModel.withRevision(list);
        this.rowModel = nextRowModel;
        this.annotationModel = nextAnnotationModel;
        // Updating the cache markers together with the fields tells the next refreshCaches that
        // the models already match this revision and these columns, so it does not rebuild them.
        this.cachedRevision = list;
        this.cachedColumns = nextColumns;
        this.columns = nextColumns;
        this.revision = list;
        return CHANGE_COLUMNS;
    }

    /// A new enablement word applied to the models.
    ///
    /// @param list the post-change revision
    /// @param value the new enablement word
    /// @return the mask of changed aspects
    public int setEnablement(final long list, final int value) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        validateEnablement(value);
        // No model is rebuilt: hasFlag and getEnablement read the word directly.
        this.enablementWord = value;
        this.revision = list;
        return CHANGE_ENABLEMENT;
    }

    /// A new layout word applied to the models.
    ///
    /// @param list the post-change revision
    /// @param value the new layout word
    /// @return the mask of changed aspects
    public int setLayout(final long list, final int value) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        validateLayout(value);
        // The token layout is built from the style word, not from this field, so a new layout word
        // leaves the models untouched.
        this.layoutWord = value;
        this.revision = list;
        return CHANGE_LAYOUT;
    }

    /// A new evaluation profile applied to the models.
    ///
    /// @param list the post-change revision
    /// @param data the new evaluation profile
    /// @return the mask of changed aspects
    public int setProfile(final long list, final TimelineData data) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        // validateProfile throws on a null or unusable profile before the field changes.
        // getProfileView rebuilds the view on its next call because the reference differs.
        this.evaluationProfile = validateProfile(data);
        this.revision = list;
        return CHANGE_PROFILE;
    }

    /// A new identity summary applied to the models.
    ///
    /// @param list the post-change revision
    /// @param attachment the new identity summary
    /// @return the mask of changed aspects
    public int setIdentity(final long list, final AttachmentSummary attachment) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        // The identity view is not rebuilt here. getIdentityView notices the new reference on its
        // next call.
        this.identity = Objects.requireNonNull(attachment, "identity");
        this.revision = list;
        return CHANGE_IDENTITY;
    }

    /// New labels applied to the models.
    ///
    /// @param list the post-change revision
    /// @param values the new labels
    /// @return the mask of changed aspects
    public int setLabels(final long list, final FeedbackMessage values) {
        if (list <= this.revision) {
            return CHANGE_NONE;
        }
        // The models that show labels are not rebuilt here. Because cachedLabels no longer
        // matches, the next model getter makes refreshCaches rebuild all models.
        this.labels = Objects.requireNonNull(values, "labels");
        this.revision = list;
        return CHANGE_LABELS;
    }

    /**
     * Copies the record's values into fields without validating or rebuilding anything. Callers
     * build the models from the same state first.
     */
    private void restoreState(final MoveListState list) {
        this.rows = list.rows();
        this.inlineMoves = list.inlineMoves();
        this.variantIds = list.variantIds();
        this.styleWord = list.style();
        this.currentMove = list.currentMove();
        this.annotationText = list.annotationText();
    }

    public long getRevision() {
        return this.revision;
    }

    /**
     * The state part of snapshot, stamped with the current revision.
     */
    MoveListState captureState() {
        return new MoveListState(this.revision, this.rows, this.inlineMoves,
                this.variantIds, this.styleWord, this.currentMove, this.annotationText);
    }

    public List<ColumnSpec> getColumns() {
        return this.columns;
    }

    public TimelineData getEvaluationProfile() {
        return this.evaluationProfile;
    }

    public AttachmentSummary getIdentity() {
        return this.identity;
    }

    /**
     * True only if some row with this number belongs to the variant with this id. Rows with the
     * same number in other variants are skipped.
     */
    public boolean hasVariant(final String id, final int number) {
        final var candidate = Objects.requireNonNull(id, "variantId");
        for (final FriendCandidateComparator row : this.rows) {
            if (row.number() != number) {
                continue;
            }
            final var variantIndex = row.variantIndex();
            final var variantId = this.variantIds.get(variantIndex);
            if (candidate.equals(variantId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the target of the column with this id when the target differs, and returns whether
     * anything changed. The revision is not advanced. The row model takes the new columns on the
     * next refreshCaches, because the column list reference has changed.
     */
    public boolean retargetColumn(final int id, final int token) {
        var changed = false;
        final var retargeted = new ArrayList<ColumnSpec>(this.columns.size());
        for (final var column : this.columns) {
            if (column.id() == id && column.target() != token) {
                retargeted.add(new ColumnSpec(id, column.label(), token, column.enabled()));
                changed = true;
            } else {
                retargeted.add(column);
            }
        }
        if (changed) {
            // Revalidation keeps the six-column rule. The column count and ids are unchanged here,
            // so this only copies the list.
            this.columns = validateColumns(retargeted);
        }
        return changed;
    }

    public MoveCursor getCurrentMove() {
        return this.currentMove;
    }

    public String getAnnotationText() {
        return this.annotationText;
    }

    public int getLayout() {
        return this.layoutWord;
    }

    public int getEnablement() {
        return this.enablementWord;
    }

    public FeedbackMessage getLabels() {
        return this.labels;
    }

    public EvaluationSeries getProfileView() {
        // Checks the reference, not equality. A new profile object with equal values still causes
        // a rebuild, and the same object is never rebuilt twice.
        if (this.cachedProfile != this.evaluationProfile) {
            this.profileView = toProfileView(this.evaluationProfile);
            this.cachedProfile = this.evaluationProfile;
        }
        return this.profileView;
    }

    private static EvaluationSeries toProfileView(final TimelineData data) {
        return EvaluationSeries.create(data.points(), data.minimum(), data.maximum(),
                data.baseline(), data.scale());
    }

    public IdentityView getIdentityView() {
        if (this.cachedIdentity != this.identity) {
            // The current revision goes to the portrait decoding on both sides. The view is
            // rebuilt only when the identity reference changes, so a later revision alone does not
            // rebuild it.
            this.identityView = buildIdentityView(this.revision, this.identity);
            this.cachedIdentity = this.identity;
        }
        return this.identityView;
    }

    private static IdentityView buildIdentityView(final long list,
                                                  final AttachmentSummary attachment) {
        final var first = buildIdentitySide(list, attachment.firstSide());
        final var second = buildIdentitySide(list, attachment.secondSide());
        final var label = attachment.label();
        final var rule = attachment.rule();
        final var insult = attachment.insult();
        return new IdentityView(first, second, label, rule, insult);
    }

    private static IdentityProfile buildIdentitySide(final long list,
                                                     final AttachmentWriter source) {
        final var label = source.label();
        final var margin = source.margin();
        final var shuffle = source.shuffle();
        final var engine = source.engine();
        // A side with no engine keeps its label, margin and shuffle, and leaves the engine
        // identity and both portraits null.
        if (engine == null) {
            return new IdentityProfile(label, margin, shuffle, null, null, null);
        }
        final var avatar = Portrait.decode(list, engine.avatar());
        final var identity = new EngineIdentity(label, engine.name(), engine.author(),
                engine.version(), engine.protocol(), engine.description(), avatar);
        final var light = Portrait.decode(list, engine.lightPortrait());
        final var dark = Portrait.decode(list, engine.darkPortrait());
        return new IdentityProfile(label, margin, shuffle, identity, light, dark);
    }

    private static TimelineData validateProfile(final TimelineData data) {
        final var checked = Objects.requireNonNull(data, "evaluationProfile");
        // The view is built only to validate the profile.
        toProfileView(checked);
        return checked;
    }

    /**
     * Glyphs in definition order, including duplicate ids, unlike glyphsById where the later
     * duplicate wins.
     */
    public List<MoveToken> getGlyphs() {
        return this.glyphs;
    }

    /**
     * True for an empty list. Stops at the first id that no definition declares.
     */
    public boolean containsAllGlyphs(final List<Integer> values) {
        for (final var glyphId : Objects.requireNonNull(values, "numbers")) {
            if (!this.glyphsById.containsKey(glyphId)) {
                return false;
            }
        }
        return true;
    }

    public int rowNumberAt(final long index) {
        // Out-of-range indexes, negative or too large, give -1. The range check also makes the
        // toIntExact below unable to overflow.
        if (index < 0 || index >= this.rows.size()) {
            return -1;
        }
        final var row = Math.toIntExact(index);
        return this.rows.get(row).number();
    }

    /**
     * Returns the id for the first row with this number. If no row has it, falls back to the first
     * variant id, which throws if variantIds is empty.
     */
    public String variantIdForRow(final int number) {
        for (final FriendCandidateComparator row : this.rows) {
            if (row.number() == number) {
                final var variantIndex = row.variantIndex();
                return this.variantIds.get(variantIndex);
            }
        }
        return this.variantIds.getFirst();
    }

    public List<Integer> glyphsForRow(final int number) {
        for (final FriendCandidateComparator row : this.rows) {
            if (row.number() == number) {
                return row.glyphIds();
            }
        }
        // An unknown row number gives an empty list, which callers cannot tell apart from a row
        // that has no glyphs.
        return List.of();
    }

    public boolean isRowVariant(final int number) {
        for (final FriendCandidateComparator row : this.rows) {
            if (row.number() == number) {
                // Index 0 is the main line, so any other index counts as a variant.
                return row.variantIndex() != 0;
            }
        }
        return false;
    }

    public boolean isRowMarked(final int number) {
        for (final var row : this.rows) {
            if (row.number() == number) {
                return row.marked();
            }
        }
        return false;
    }

    public boolean hasRowAfter(final int number) {
        for (final FriendCandidateComparator row : this.rows) {
            // Checks every row rather than the next one, so it also works when rows are not
            // ordered by number.
            if (row.number() > number) {
                return true;
            }
        }
        return false;
    }

    public String getTitle() {
        return this.variantIds.getFirst();
    }

    /**
     * Only inline items of kind 1 match. Unlike the row lookups, no match here gives null instead
     * of an empty list.
     */
    public List<Integer> findInlineTokens(final String id, final int row) {
        final var candidate = Objects.requireNonNull(id, "variantId");
        for (final var item : this.inlineMoves) {
            if (item.kind() == 1 && item.number() == row
                    && item.variantId().equals(candidate)) {
                return item.glyphIds();
            }
        }
        return null;
    }

    public boolean hasLaterInlineMove(final String id, final int row) {
        final var candidate = Objects.requireNonNull(id, "variantId");
        for (final var item : this.inlineMoves) {
            if (item.kind() == 1 && item.number() > row
                    && item.variantId().equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFlag(final int flag) {
        // Every bit of flag must be set. Example: with word 0b0110, flag 0b0010 gives true and
        // flag 0b0011 gives false; flag 0 always gives true.
        return (this.enablementWord & flag) == flag;
    }

    public List<MoveColumn> getColumnSpecs() {
        return toColumnSpecs(this.columns);
    }

    private static List<MoveColumn> toColumnSpecs(final List<ColumnSpec> values) {
        final var result = new ArrayList<MoveColumn>(values.size());
        for (final var column : values) {
            result.add(new MoveColumn(column.id(), column.label(), column.target(),
                    column.enabled()));
        }
        // Converts each ColumnSpec into a MoveColumn, keeping order, and returns an immutable
        // list.
        return List.copyOf(result);
    }

    public MoveTable getRowModel() {
        // The stored row model may be stale after a mutator, so this is brought up to date first.
        refreshCaches();
        return this.rowModel;
    }

    private MoveTable buildRowModel(final long list, final List<FriendCandidateComparator> values,
                                    final List<ColumnSpec> columnSpecs, final List<String> ids,
                                    final FeedbackMessage labels) {
        final var rows = new ArrayList<MoveRow>(values.size());
        for (final FriendCandidateComparator row : values) {
            rows.add(buildRow(row, ids));
        }
        final var columns = toColumnSpecs(columnSpecs);
        // The labels supply the table's title.
        return MoveTable.create(list, rows, columns, labels.title());
    }

    public ScoreSheet getAnnotationModel() {
        refreshCaches();
        return this.annotationModel;
    }

    private ScoreSheet buildAnnotationModel(final long list,
                                            final List<FriendCandidateComparator> values,
                                            final boolean alternateNumbering,
                                            final FeedbackMessage labels) {
        // Groups rows by move number. The LinkedHashMap keeps the numbers in the order each one
        // first occurs, so the sheet rows follow the order of the first row seen for each number,
        // not sorted order.
        final var builders = new LinkedHashMap<Integer, ScoreBuilder>();
        for (final FriendCandidateComparator row : values) {
            final var number = row.number();
            // Rows numbered 0 or below get no score-sheet entry.
            if (number <= 0) {
                continue;
            }
            // Example with normal numbering: rows 1 and 2 both map to move 1, and rows 3 and 4 to
            // move 2. Row 1 has parity true and row 2 false, so the builder receives one row of
            // each parity.
            final var annotationNumber = numberForRow(number, alternateNumbering);
            final var builder = builders.get(annotationNumber);
            final var sheetBuilder = builder == null ? ScoreBuilder.empty() : builder;
            final var cell = buildAnnotationRow(row);
            final var odd = parityMatches(number, alternateNumbering);
            builders.put(annotationNumber, sheetBuilder.add(cell, odd));
        }
        final var rows = new ArrayList<ScoreRow>(builders.size());
        for (final Map.Entry<Integer, ScoreBuilder> entry : builders.entrySet()) {
            final var number = entry.getKey();
            final var label = String.valueOf(number);
            final var builder = entry.getValue();
            final var whiteMove = builder.whiteMove();
            final var blackMove = builder.blackMove();
            rows.add(new ScoreRow(number, label, whiteMove, blackMove));
        }
        return ScoreSheet.create(list, rows, labels.numberLabel(), labels.firstMoveLabel(),
                labels.secondMoveLabel(), labels.title());
    }

    public int numberFor(final int row) {
        return numberForRow(row, this.alternateNumbering);
    }

    private static int numberForRow(final int row, final boolean alternateNumbering) {
        if (alternateNumbering) {
            // Alternate numbering shifts the pairing by one. Row 1 gives (1+2)/2 = 1 alone, while
            // rows 2 and 3 both give 2. Normal numbering pairs rows 1 and 2 as move 1.
            return (row + 2) / 2;
        }
        return (row + 1) / 2;
    }

    public boolean hasOddNumber(final int row) {
        return parityMatches(row, this.alternateNumbering);
    }

    private static boolean parityMatches(final int row, final boolean alternateNumbering) {
        // Java's % keeps the sign, so -1 % 2 is -1 and a negative odd row counts as not odd.
        final var odd = row % 2 == 1;
        // With normal numbering odd rows give true. Alternate numbering flips it, so even rows
        // give true: row 2 gives true and row 1 gives false.
        return alternateNumbering != odd;
    }

    public TokenDocument getTokenLayout() {
        refreshCaches();
        return this.tokenLayout;
    }

    /**
     * Makes sure the row model, annotation model and token layout match the current state.
     */
    private void refreshCaches() {
        final var rows = this.cachedRows == this.rows;
        final var moves = this.cachedInlineMoves == this.inlineMoves;
        final var labels = this.cachedLabels == this.labels;
        // A change of rows, inline moves or labels needs a full rebuild. storeState builds all
        // three models and sets every cache marker, including columns and revision, so the later
        // steps are skipped.
        if (!rows || !moves || !labels) {
            storeState(this.revision, this.rows, this.inlineMoves, this.variantIds,
                    this.styleWord, this.columns, this.alternateNumbering, this.labels);
            return;
        }
        // The rows are unchanged, so the existing models only take the new revision stamp and are
        // not rebuilt.
        if (this.cachedRevision != this.revision) {
            this.rowModel = this.rowModel.withRevision(this.revision);
            this.annotationModel = this.annotationModel.withRevision(this.revision);
        }
        // New columns reach only the row model. The annotation model and token layout do not use
        // columns.
        if (this.cachedColumns != this.columns) {
            final var columns = toColumnSpecs(this.columns);
            this.rowModel = this.rowModel.withColumns(this.revision, columns);
            this.cachedColumns = this.columns;
        }
        this.cachedRevision = this.revision;
    }

    /**
     * Converts each inline move into a token input, keeping order. The first variant id is the
     * main line the document is built around, and it throws if ids is empty.
     */
    private static TokenDocument buildTokenLayout(final List<InboxRow> moves,
                                                  final List<String> ids, final int layoutWord) {
        final var tokens = new ArrayList<TextToken>(moves.size());
        for (final var move : moves) {
            tokens.add(new TokenInput(move.kind(), move.token(), move.variantId(), move.number(),
                    move.index()));
        }
        return TokenDocument.fromTokens(tokens, ids.getFirst(), layoutWord);
    }

    private MoveRow buildRow(final FriendCandidateComparator row, final List<String> ids) {
        final var number = row.number();
        final var variantIndex = row.variantIndex();
        final var moveToken = row.moveToken();
        final var moveClock = row.moveClock();
        final var moveAnnotation = row.moveAnnotation();
        final var beforeClock = row.beforeClock();
        final var afterClock = row.afterClock();
        final var replyClock = row.replyClock();
        // Resolving the glyphs throws if the row names an unknown glyph id, which stops the model
        // build before storeState assigns anything.
        final var glyphs = resolveGlyphs(row);
        final var firstVariant = row.firstVariant();
        final var silent = row.silent();
        final var options = buildOptions(row);
        // The row's own index supplies the row's variant id, whether or not it has variant
        // options.
        final var variantId = ids.get(variantIndex);
        return new MoveRow(number, variantId, moveToken, moveClock, moveAnnotation,
                beforeClock, afterClock, replyClock, glyphs, firstVariant, silent, options);
    }

    private AnnotationCell buildAnnotationRow(final FriendCandidateComparator row) {
        final var number = row.number();
        final var moveAnnotation = row.moveAnnotation();
        final var glyphs = resolveGlyphs(row);
        final var firstVariant = row.firstVariant();
        final var silent = row.silent();
        final var options = buildOptions(row);
        return new AnnotationCell(number, moveAnnotation, glyphs, firstVariant, silent, options);
    }

    /**
     * Turns the row's glyph ids into glyphs in the same order, and returns a shared empty list
     * when there are none.
     */
    private List<MoveToken> resolveGlyphs(final FriendCandidateComparator row) {
        final var glyphIds = row.glyphIds();
        if (glyphIds.isEmpty()) {
            return List.of();
        }
        final var result = new ArrayList<MoveToken>(glyphIds.size());
        for (final var glyphId : glyphIds) {
            final var glyph = this.glyphsById.get(glyphId);
            if (glyph == null) {
                throw new IllegalStateException(
                        "a move names annotation glyph " + glyphId + ", which is unknown");
            }
            result.add(glyph);
        }
        return List.copyOf(result);
    }

    /**
     * Only the id and label of each variant are kept for display.
     */
    private static List<VariantItem> buildOptions(final FriendCandidateComparator row) {
        final var variants = row.variants();
        if (variants.isEmpty()) {
            return List.of();
        }
        final var options = new ArrayList<VariantItem>(variants.size());
        for (final var variant : variants) {
            final var id = variant.id();
            final var label = variant.label();
            options.add(new VariantItem(id, label));
        }
        return List.copyOf(options);
    }

    /**
     * Builds models from a state that has not been applied yet, using the column set, numbering
     * and labels the caller passes rather than the fields.
     */
    private void restoreFrom(final MoveListState list, final List<ColumnSpec> columnSpecs,
                             final boolean alternateNumbering, final FeedbackMessage labels) {
        final var listRevision = list.revision();
        final var restoredRows = list.rows();
        final var restoredInline = list.inlineMoves();
        final var restoredIds = list.variantIds();
        final var restoredStyle = list.style();
        storeState(listRevision, restoredRows, restoredInline, restoredIds, restoredStyle,
                columnSpecs, alternateNumbering, labels);
    }

    /**
     * Builds all three models into locals and assigns fields only after every build succeeds. A
     * throw from glyph validation or row building therefore leaves the old models and cache
     * markers as they were.
     */
    private void storeState(final long list, final List<FriendCandidateComparator> values,
                            final List<InboxRow> inlineMoves, final List<String> ids,
                            final int layout, final List<ColumnSpec> columnSpecs,
                            final boolean alternateNumbering, final FeedbackMessage labels) {
        // Rows are checked when buildRowModel resolves their glyphs. Inline moves are checked here
        // because the token layout does not resolve their glyphs.
        validateInlineGlyphs(inlineMoves);
        final var nextRowModel = buildRowModel(list, values, columnSpecs, ids, labels);
        final var nextAnnotationModel = buildAnnotationModel(list, values,
                alternateNumbering, labels);
        final var nextTokens = buildTokenLayout(inlineMoves, ids, layout);
        this.rowModel = nextRowModel;
        this.annotationModel = nextAnnotationModel;
        this.tokenLayout = nextTokens;
        // Recording the exact inputs lets refreshCaches find by reference that these models are
        // current.
        this.cachedRevision = list;
        this.cachedRows = values;
        this.cachedInlineMoves = inlineMoves;
        this.cachedColumns = columnSpecs;
        this.cachedLabels = labels;
    }

    private void validateInlineGlyphs(final List<InboxRow> moves) {
        for (final var move : moves) {
            for (final var glyphId : move.glyphIds()) {
                if (!this.glyphsById.containsKey(glyphId)) {
                    throw new IllegalStateException("an inline move names annotation glyph "
                            + glyphId + ", which is unknown");
                }
            }
        }
    }

    private static List<ColumnSpec> validateColumns(final List<ColumnSpec> values) {
        // Copies the list, so that changes the caller later makes to its own list do not reach the
        // move list.
        final var checked = List.copyOf(Objects.requireNonNull(values, "columns"));
        if (checked.size() != 6) {
            throw new IllegalStateException("a move list must declare exactly six columns");
        }
        // A column id above 6 is rejected, and each id may appear only once. With ids limited to 0
        // through 6 and exactly six columns, one of the seven ids goes unused.
        final var seen = new boolean[7];
        for (final var column : checked) {
            final var columnId = column.id();
            if (columnId > 6 || seen[columnId]) {
                throw new IllegalStateException(
                        "a move list must use each canonical column identity once");
            }
            seen[columnId] = true;
        }
        return checked;
    }

    private static void validateEnablement(final int word) {
        // Only the sign is checked. Any combination of bits in a non-negative word is accepted.
        if (word < 0) {
            throw new IllegalArgumentException("a move-list enablement word must not be negative");
        }
    }

    private static void validateLayout(final int word) {
        if (!MoveListLayouts.isValidLayout(word)) {
            throw new IllegalArgumentException("a move-list layout is outside the vocabulary");
        }
    }

    /**
     * Ids map to glyphs and the result is an immutable map. A later definition with the same id
     * replaces the earlier one.
     */
    private static Map<Integer, MoveToken> indexGlyphs(final List<GlyphDefinition> definitions) {
        final var result = new LinkedHashMap<Integer, MoveToken>();
        for (final var definition : definitions) {
            final var glyph = toGlyph(definition);
            result.put(definition.id(), glyph);
        }
        return Map.copyOf(result);
    }

    private static List<MoveToken> toGlyphList(final List<GlyphDefinition> definitions) {
        final var result = new ArrayList<MoveToken>(definitions.size());
        for (final var definition : definitions) {
            result.add(toGlyph(definition));
        }
        return List.copyOf(result);
    }

    /**
     * Both glyphsById and the glyph list build their glyphs here, so the two always describe a
     * definition the same way.
     */
    private static MoveToken toGlyph(final GlyphDefinition definition) {
        return new MoveToken(definition.id(), definition.symbol(), definition.description());
    }
}
