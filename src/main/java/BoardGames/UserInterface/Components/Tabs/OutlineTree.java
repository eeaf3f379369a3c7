/*
 * Keeps an immutable, revision-stamped tree of outline nodes keyed by long handles, and answers a
 * virtual view's tree and row queries over it. Every tree comes from buildTopology, which merges
 * patch records into a candidate map and checks key freshness, the node budget, a single root,
 * contiguous sibling ordinals, known parents, child ownership and reachability. The private
 * constructor then freezes the node map and the derived child and ordinal indexes. applyPatch
 * returns this tree or a new one with a higher revision. Row queries split each label into up to
 * three styled runs and map each node to a one-based status-icon ordinal.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChildState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRowModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTreeModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Immutable, revision-checked tree of outline nodes.
 */
public final class OutlineTree implements VirtualTreeModel, VirtualRowModel
    {
    /**
     * Integer child states stored in OutlineNode.childState. childStateFor maps them onto the
     * toolkit's ChildState, and only STATE_RESOLVED nodes may own children.
     */
    private static final int STATE_UNEXPANDED = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_RESOLVED = 2;

    /**
     * An icon's ordinal from iconOf comes from its position in ICON_NAMES, not from the order of
     * these declarations; for example, ICON_DRAWN is sixth in the list and reports 6.
     */
    static final String ICON_BEST = "Best";
    static final String ICON_BEST_PLAYED = "BestPlayed";
    static final String ICON_PLAYED = "Played";
    static final String ICON_DARK = "Dark";
    static final String ICON_DARK_PLAYED = "DarkPlayed";
    static final String ICON_DRAWN = "Drawn";
    static final String ICON_LIGHT = "Light";
    static final String ICON_LIGHT_PLAYED = "LightPlayed";
    static final String ICON_UNKNOWN = "Unknown";
    static final String ICON_UNKNOWN_PLAYED = "UnknownPlayed";
    static final String ICON_USER_BOOK = "UserBook";
    static final String ICON_USER_BOOK_PLAYED = "UserBookPlayed";
    static final String ICON_USER_BOOK_BEST = "UserBookBest";
    static final String ICON_USER_BOOK_PLAYED_BEST = "UserBookPlayedBest";

    /** These names are the complete Game Theory status-icon registry. */
    static final List<String> ICON_NAMES = List.of(
            ICON_BEST, ICON_BEST_PLAYED, ICON_PLAYED,
            ICON_DARK, ICON_DARK_PLAYED, ICON_DRAWN,
            ICON_LIGHT, ICON_LIGHT_PLAYED,
            ICON_UNKNOWN, ICON_UNKNOWN_PLAYED,
            ICON_USER_BOOK, ICON_USER_BOOK_PLAYED,
            ICON_USER_BOOK_BEST, ICON_USER_BOOK_PLAYED_BEST);

    /**
     * Revision of the outline this tree reflects; applyPatch never lets it go down.
     */
    private final long revision;
    private final long rootKey;
    private final Map<Long, OutlineNode> nodesByKey;
    /**
     * Maps each parent key to its child keys in ordinal order. Leaves have no entry, and childKeys
     * reads a missing entry as having no children.
     */
    private final Map<Long, List<Long>> childKeysByKey;
    /**
     * The inverse of the child lists: for each parent, it maps a child key to that child's
     * position, so childOrdinalOf answers without a scan.
     */
    private final Map<Long, Map<Long, Long>> childOrdinalsByKey;
    /**
     * The largest key ever assigned. The Math.max in applyPatch carries it across rebases, so a
     * rebase cannot bring back a key from an earlier generation; for example, with 40 here, a new
     * node needs key 41 or higher.
     */
    private final long highestKey;

    private OutlineTree(
            long revision,
            long rootKey,
            Map<Long, OutlineNode> nodesByKey,
            Map<Long, List<Long>> childKeysByKey,
            Map<Long, Map<Long, Long>> childOrdinalsByKey,
            long highestKey)
        {
        // Revision zero is accepted here, although OpeningView demands a positive one. The root
        // key must be positive because 0 marks a node with no parent.
        if (revision < 0L)
            throw new IllegalArgumentException("revision must not be negative");
        if (rootKey <= 0L)
            throw new IllegalArgumentException("rootKey must be positive");
        this.revision = revision;
        this.rootKey = rootKey;
        // Every map is copied into an unmodifiable form, so later changes to the maps built in
        // buildTopology cannot reach the tree. Map.copyOf and List.copyOf also reject null keys
        // and values.
        this.nodesByKey = Map.copyOf(Objects.requireNonNull(nodesByKey,
                "nodesByKey"));
        this.childKeysByKey = copyChildIndex(childKeysByKey);
        this.childOrdinalsByKey = copyOrdinalIndex(childOrdinalsByKey);
        this.highestKey = highestKey;
        }

    /**
     * Shares the source's revision, root and indexes, and stores the given map without copying it.
     * Child, ordinal and root answers therefore describe the new records only if those records
     * keep the same keys, parents and ordinals.
     */
    private OutlineTree(OutlineTree source,
            Map<Long, OutlineNode> nodesByKey)
        {
        this.revision = source.revision;
        this.rootKey = source.rootKey;
        this.nodesByKey = Objects.requireNonNull(nodesByKey, "nodesByKey");
        this.childKeysByKey = source.childKeysByKey;
        this.childOrdinalsByKey = source.childOrdinalsByKey;
        this.highestKey = source.highestKey;
        }

    /** Build the tree from an opening view's initial outline. */
    public static OutlineTree ofOpeningView(OpeningView openingView)
        {
        // Starts from an empty base, with highest key 0, in merge mode. Every node therefore comes
        // from the patch, and only keys of 0 or below are rejected as reused.
        OpeningView view = Objects.requireNonNull(openingView, "openingView");
        OutlinePatch initial = view.getInitialOutline();
        TopologyBuild built = buildTopology(Map.of(), initial, 0L, false);
        return new OutlineTree(view.getOutlineRevision(), built.rootKey(),
                built.nodesByKey(), built.childKeysByKey(),
                built.childOrdinalsByKey(), built.highestKey());
        }

    /**
     * Validate the whole candidate generation before replacing this tree.
     */
    public OutlineTree applyPatch(long nextRevision, OutlinePatch outlinePatch)
        {
        // This check comes first, so a lower revision fails even for an empty or unchanged patch.
        if (nextRevision < revision)
            throw new IllegalArgumentException(
                    "outline revision must not regress");
        OutlinePatch patch = Objects.requireNonNull(outlinePatch, "patch");
        List<OutlineNode> suppliedNodes = patch.nodes();
        // An empty non-rebase patch changes nothing: it returns this tree when the revision is
        // unchanged and throws otherwise.
        if (!patch.isRebase() && suppliedNodes.isEmpty())
            if (nextRevision == revision)
                return this;
            else
                throw new IllegalArgumentException(
                        "an unchanged outline must retain its revision");
        // A rebase discards every current record, while a merge starts from them. A merge can
        // therefore add or replace records but never remove one.
        Map<Long, OutlineNode> base = patch.isRebase() ? Map.of() : nodesByKey;
        TopologyBuild built = buildTopology(base, patch, highestKey,
                patch.isRebase());
        // A rebase always counts as a change; a merge counts only if the merged records differ.
        // For example, at revision 5, a merge that edits node 7's label needs nextRevision 6 or
        // more, while resending identical records needs exactly 5 and returns this tree.
        boolean changed = patch.isRebase()
                || !built.nodesByKey().equals(nodesByKey);
        if (changed && nextRevision <= revision)
            throw new IllegalArgumentException(
                    "a changed outline must advance its revision");
        if (!changed && nextRevision != revision)
            throw new IllegalArgumentException(
                    "an unchanged outline must retain its revision");
        if (!changed)
            return this;
        // The highest key only ever grows, so keys dropped by a rebase stay unavailable to later
        // patches.
        return new OutlineTree(nextRevision, built.rootKey(), built.nodesByKey(),
                built.childKeysByKey(), built.childOrdinalsByKey(),
                Math.max(highestKey, built.highestKey()));
        }

    /**
     * Check that the path starts at the root and descends one child at a time.
     */
    void validatePath(List<Long> path)
        {
        // Copying rejects null steps and fixes the path so it cannot change while it is being
        // checked.
        List<Long> suppliedPath = List.copyOf(
                Objects.requireNonNull(path, "path"));
        if (suppliedPath.isEmpty())
            throw new IllegalArgumentException("path must not be empty");
        if (suppliedPath.getFirst() != rootKey)
            throw new IllegalArgumentException(
                    "path does not begin at the current root");
        // Each step after the first must name the previous key as its parent; for example, [root,
        // a, b] passes only if a's parent is root and b's parent is a. An unknown key fails in
        // requireNode.
        long previous = 0L;
        for (int i = 0; i < suppliedPath.size(); ++i)
            {
            long key = suppliedPath.get(i);
            OutlineNode node = requireNode(key);
            if (i == 0)
                {
                if (node.parentKey() != 0L)
                    throw new IllegalArgumentException(
                            "path root has a parent");
                }
            else if (node.parentKey() != previous)
                throw new IllegalArgumentException(
                        "path contains a non-child step");
            previous = key;
            }
        }

    int nodeCount()
        {
        return nodesByKey.size();
        }

    Map<Long, OutlineNode> nodes()
        {
        return nodesByKey;
        }

    /**
     * Keep this topology but replace the node records.
     */
    OutlineTree withNodes(Map<Long, OutlineNode> nodesByKey)
        {
        return new OutlineTree(this, nodesByKey);
        }

    long parentOf(long key)
        {
        return requireNode(key).parentKey();
        }

    long ordinalOf(long key)
        {
        return requireNode(key).ordinal();
        }

    public boolean hasNode(long key)
        {
        return nodesByKey.containsKey(key);
        }

    OutlineNode nodeAt(long key)
        {
        return requireNode(key);
        }

    @Override
    public long getRevision()
        {
        return revision;
        }

    @Override
    public long rootCount()
        {
        return 1L;
        }

    @Override
    public long rootAt(long rootOrdinal)
        {
        if (rootOrdinal != 0L)
            throw new IndexOutOfBoundsException("rootOrdinal must be zero");
        return rootKey;
        }

    @Override
    public long rootOrdinalOf(long handle)
        {
        // Any handle other than the root gives -1, whether or not it is known.
        return (handle == rootKey) ? 0L : -1L;
        }

    @Override
    public ChildState childStateOf(long handle)
        {
        return childStateFor(requireNode(handle).childState());
        }

    @Override
    public long childCount(long handle)
        {
        // requireResolved rejects only expanded nodes. An unexpanded or resolved node with no
        // entry in the child index reports 0.
        requireResolved(handle);
        return childKeys(handle).size();
        }

    @Override
    public long childAt(long handle, long childOrdinal)
        {
        requireResolved(handle);
        List<Long> children = childKeys(handle);
        // The range is checked first, so Math.toIntExact below always gets a value below the list
        // size and cannot overflow.
        if ((childOrdinal < 0L) || (childOrdinal >= children.size()))
            throw new IndexOutOfBoundsException(
                    "childOrdinal is outside the resolved child range");
        return children.get(Math.toIntExact(childOrdinal));
        }

    @Override
    public long childOrdinalOf(long parentHandle, long childHandle)
        {
        // Only the parent is validated. An unknown or non-child handle yields -1 rather than an
        // error.
        requireResolved(parentHandle);
        Map<Long, Long> ordinals =
                childOrdinalsByKey.get(parentHandle);
        if (ordinals == null)
            return -1L;
        Long ordinal = ordinals.get(childHandle);
        return (ordinal == null) ? -1L : ordinal.longValue();
        }

    @Override
    public void writeLabel(long handleValue,
            ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer destination)
        {
        // The node is looked up before the buffer is touched, so an unknown handle leaves the
        // destination unchanged. The full label is written regardless of how it is split into
        // runs.
        OutlineNode node = requireNode(handleValue);
        Objects.requireNonNull(destination, "destination").clear();
        destination.append(node.label());
        }

    @Override
    public int runCount(long handleValue)
        {
        // Counts only non-empty runs, so run ordinals stay compact. For example, with a first run
        // of 0, a second run of 3 and a remainder of 5, the count is 2.
        OutlineNode node = requireNode(handleValue);
        int count = 0;
        if (node.firstRunLength() > 0)
            ++count;
        if (node.secondRunLength() > 0)
            ++count;
        if (remainderLength(node) > 0)
            ++count;
        return count;
        }

    @Override
    public int runLength(long handleValue, int runOrdinal)
        {
        OutlineNode node = requireNode(handleValue);
        // Kinds 0, 1 and 2 are the first run, the second run and the remainder; they match
        // PRIMARY, SECONDARY and TERTIARY in runStyle.
        int kind = runKindAt(node, runOrdinal);
        if (kind == 0)
            return node.firstRunLength();
        if (kind == 1)
            return node.secondRunLength();
        return remainderLength(node);
        }

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Text.RunStyle
            runStyle(long handleValue,
                    int runOrdinal)
        {
        OutlineNode node = requireNode(handleValue);
        int kind = runKindAt(node, runOrdinal);
        if (kind == 0)
            return ApplicationFramework.UserInterface.Toolkit.Core.Text.RunStyle.PRIMARY;
        if (kind == 1)
            return ApplicationFramework.UserInterface.Toolkit.Core.Text.RunStyle.SECONDARY;
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.RunStyle.TERTIARY;
        }

    /**
     * Maps a compact run ordinal to its kind by skipping empty runs. With a first run of 0, a
     * second of 3 and a remainder of 5, ordinal 0 gives kind 1, ordinal 1 gives kind 2, and
     * ordinal 2 throws IndexOutOfBoundsException.
     */
    private int runKindAt(OutlineNode node, int runOrdinal)
        {
        if (runOrdinal < 0)
            throw new IndexOutOfBoundsException(
                    "runOrdinal must not be negative");
        int remaining = runOrdinal;
        if (node.firstRunLength() > 0)
            if (remaining == 0)
                return 0;
            else
                --remaining;
        if (node.secondRunLength() > 0)
            if (remaining == 0)
                return 1;
            else
                --remaining;
        if ((remainderLength(node) > 0) && (remaining == 0))
            return 2;
        throw new IndexOutOfBoundsException(
                "runOrdinal is outside this row's runs");
        }

    /** Length of the label beyond the first two runs, if flag 2 is set. */
    private static int remainderLength(OutlineNode node)
        {
        // There is no remainder run unless bit 2 of the flags is set and at least one leading run
        // is non-empty. For example, a 10-character label with runs of 4 and 2 leaves a remainder
        // of 4.
        if (!hasFlag(node.flags(), 2))
            return 0;
        int first = node.firstRunLength();
        int second = node.secondRunLength();
        boolean admittedLowerRun = (first > 0) || (second > 0);
        if (!admittedLowerRun)
            return 0;
        return node.label().length() - first - second;
        }

    @Override
    public long iconOf(long handleValue)
        {
        // Chains iconNameFor and iconOrdinal, so the result lies between 1 and 14.
        return iconOrdinal(iconNameFor(requireNode(handleValue)));
        }

    /** One-based position of the icon name in the registry. */
    static long iconOrdinal(String iconName)
        {
        // A linear search of the registry. Position 0 yields 1, so 0 never denotes an icon, and a
        // name outside the list throws.
        String requested = Objects.requireNonNull(iconName, "iconName");
        for (int i = 0; i < ICON_NAMES.size(); ++i)
            if (ICON_NAMES.get(i).equals(requested))
                return i + 1L;
        throw new IllegalArgumentException(
                "unknown Game Theory status icon " + requested);
        }

    /** Choose the status icon from the node's source, result and flags. */
    static String iconNameFor(OutlineNode node)
        {
        // Bit 16 sets current and bit 8 sets best, but best is consulted only for user-book nodes;
        // published draws use bit 32 instead.
        OutlineNode checked = Objects.requireNonNull(node, "node");
        int flags = checked.flags();
        boolean current = hasFlag(flags, 16);
        boolean best = hasFlag(flags, 8);
        TabSource source = checked.source();
        // User-book nodes ignore the result. Both bits give UserBookPlayedBest, best alone gives
        // UserBookBest, current alone gives UserBookPlayed, and neither gives UserBook.
        if (source == TabSource.USER_BOOK)
            {
            if (best && current)
                return ICON_USER_BOOK_PLAYED_BEST;
            if (best)
                return ICON_USER_BOOK_BEST;
            if (current)
                return ICON_USER_BOOK_PLAYED;
            return ICON_USER_BOOK;
            }
        int result = checked.result();
        if (source == TabSource.PUBLISHED)
            {
            // For a published result of 3: bits 32 and 16 together give BestPlayed, 16 alone gives
            // Played, 32 alone gives Best, and neither gives Drawn.
            if (result == 3)
                {
                boolean publishedBest = hasFlag(flags, 32);
                if (publishedBest && current)
                    return ICON_BEST_PLAYED;
                if (current)
                    return ICON_PLAYED;
                if (publishedBest)
                    return ICON_BEST;
                return ICON_DRAWN;
                }
            if (result == 1)
                return current ? ICON_DARK_PLAYED : ICON_DARK;
            if (result == 2)
                return current ? ICON_LIGHT_PLAYED : ICON_LIGHT;
            }
        // Reached by database nodes, and also by published nodes whose result is not 1, 2 or 3.
        // Those published nodes fail this test and fall through to the checks below.
        if (source == TabSource.DATABASE)
            {
            if (result == 1)
                return current ? ICON_DARK_PLAYED : ICON_DARK;
            if (result == 2)
                return current ? ICON_LIGHT_PLAYED : ICON_LIGHT;
            if (result == 3)
                return current ? ICON_PLAYED : ICON_DRAWN;
            }
        // The fallback for any other source or result: bit 1 gives Played regardless of current;
        // otherwise bit 16 chooses between Unknown and UnknownPlayed. For example, a database node
        // with result 0 and flags 17 gives Played.
        if (hasFlag(flags, 1))
            return ICON_PLAYED;
        return current ? ICON_UNKNOWN_PLAYED : ICON_UNKNOWN;
        }

    private static boolean hasFlag(int flags, int bitMask)
        {
        return (flags & bitMask) != 0;
        }

    private List<Long> childKeys(long parentHandle)
        {
        List<Long> keys = childKeysByKey.get(parentHandle);
        // Parents with no children have no index entry, so a missing entry means an empty list.
        return (keys == null) ? List.of() : keys;
        }

    private OutlineNode requireNode(long key)
        {
        OutlineNode node = nodesByKey.get(key);
        if (node == null)
            throw new IllegalArgumentException(
                    "unknown Game Theory path key");
        return node;
        }

    private void requireResolved(long handle)
        {
        // Only STATE_EXPANDED is refused. Unexpanded and resolved nodes both pass, and after
        // checkParents an unexpanded node never owns children.
        if (requireNode(handle).childState() == STATE_EXPANDED)
            throw new IllegalStateException(
                    "child queries require a resolved node");
        }

    private static ChildState childStateFor(int childState)
        {
        // Unexpanded and resolved both report KNOWN, only expanded reports PENDING, and any other
        // stored value throws.
        if (childState == OutlineTree.STATE_UNEXPANDED)
            return ChildState.KNOWN;
        if (childState == OutlineTree.STATE_EXPANDED)
            return ChildState.PENDING;
        if (childState == OutlineTree.STATE_RESOLVED)
            return ChildState.KNOWN;
        throw new IllegalArgumentException("unknown child state");
        }

    private static TopologyBuild buildTopology(
            Map<Long, OutlineNode> existingNodes,
            OutlinePatch patch, long maxAssigned, boolean rebase)
        {
        // Works on a copy, so a failed check leaves the current tree untouched.
        Map<Long, OutlineNode> candidate = new HashMap<>(existingNodes);
        for (OutlineNode incoming : patch.nodes())
            {
            long key = incoming.key();
            // A key absent from the base must be greater than maxAssigned. For example, with 40
            // assigned, replacing existing key 12 is allowed, new key 41 is allowed, and new key
            // 39 throws. Because maxAssigned is never negative, keys of 0 or below can never
            // enter.
            if ((existingNodes.get(key) == null)
                    && (key <= maxAssigned))
                throw new IllegalArgumentException(
                        "new node keys must be monotonic and never reused");
            // A rebase has an empty base, so this repeats the check above with the rebase message:
            // every key of a new generation must be fresh.
            if (rebase && (key <= maxAssigned))
                throw new IllegalArgumentException(
                        "a rebased root generation must use fresh keys");
            candidate.put(key, incoming);
            }
        // The candidate must hold between 1 and OpeningView.NODE_BUDGET nodes, counting merged
        // base records as well as patch records.
        if (candidate.isEmpty()
                || (candidate.size() > OpeningView.NODE_BUDGET))
            throw new IllegalArgumentException(
                    "candidate topology is outside the node budget");
        // The order matters. checkParents and checkReachable both need the child index, and the
        // ordinal index is built only from a child index that has passed its checks.
        long root = findRoot(candidate);
        Map<Long, List<Long>> children =
                buildChildIndex(candidate);
        checkParents(candidate, children);
        checkReachable(root, candidate, children);
        return new TopologyBuild(root, candidate, children,
                buildOrdinalIndex(children), maxKey(candidate));
        }

    private static long findRoot(Map<Long, OutlineNode> candidate)
        {
        long root = 0L;
        // Zero serves as "not found" because keys are always positive. A second parentless node
        // throws, and so does having none.
        for (OutlineNode node : candidate.values())
            if (node.parentKey() == 0L)
                if (root == 0L)
                    root = node.key();
                else
                    throw new IllegalArgumentException(
                            "candidate topology contains multiple roots");
        if (root == 0L)
            throw new IllegalArgumentException(
                    "candidate topology contains no root");
        return root;
        }

    private static Map<Long, List<Long>> buildChildIndex(
            Map<Long, OutlineNode> candidate)
        {
        Map<Long, List<OutlineNode>> childNodes = new HashMap<>();
        for (OutlineNode node : candidate.values())
            if (node.parentKey() != 0L)
                childNodes.computeIfAbsent(node.parentKey(),
                        p -> new ArrayList<>()).add(node);
        Map<Long, List<Long>> childIndex =
                new HashMap<>(childNodes.size());
        OrdinalComparator ordinalOrder = new OrdinalComparator();
        for (Map.Entry<Long, List<OutlineNode>> item :
                childNodes.entrySet())
            {
            List<OutlineNode> siblings = item.getValue();
            // After sorting, each sibling's ordinal must equal its position, so the ordinals must
            // be exactly 0 to n - 1. For example, {0, 2} fails at position 1, and so does the
            // duplicate {0, 0}.
            siblings.sort(ordinalOrder);
            List<Long> keys = new ArrayList<>(siblings.size());
            for (int i = 0; i < siblings.size(); ++i)
                {
                OutlineNode sibling = siblings.get(i);
                if (sibling.ordinal() != i)
                    throw new IllegalArgumentException(
                            "sibling ordinals must be complete and contiguous");
                keys.add(sibling.key());
                }
            // Parents missing from the candidate still get an entry here; checkParents rejects
            // them afterwards.
            childIndex.put(item.getKey(), List.copyOf(keys));
            }
        return childIndex;
        }

    private static void checkParents(Map<Long, OutlineNode> candidate,
                                     Map<Long, List<Long>> childIndex)
        {
        for (OutlineNode node : candidate.values())
            {
            long parent = node.parentKey();
            if ((parent != 0L) && !candidate.containsKey(parent))
                throw new IllegalArgumentException(
                        "candidate topology refers to an unknown parent");
            // Any node that some child names as its parent must be resolved; unexpanded and
            // expanded nodes must have no children.
            boolean hasChildren = childIndex.get(node.key()) != null &&
                    !childIndex.get(node.key()).isEmpty();
            if (hasChildren && (node.childState() != OutlineTree.STATE_RESOLVED))
                throw new IllegalArgumentException(
                        "only a resolved node may own admitted children");
            }
        }

    private static void checkReachable(long root,
                                       Map<Long, OutlineNode> candidate,
                                       Map<Long, List<Long>> childIndex)
        {
        // A breadth-first walk from the root over the child index; a key met twice is reported as
        // a cycle.
        Deque<Long> pending = new ArrayDeque<>();
        pending.add(root);
        Set<Long> reachable = new HashSet<>(candidate.size());
        while (!pending.isEmpty())
            {
            long key = pending.removeFirst();
            if (!reachable.add(key))
                throw new IllegalArgumentException(
                        "candidate topology contains a cycle");
            List<Long> children = childIndex.get(key);
            if (children != null)
                pending.addAll(children);
            }
        // Nodes on a parent loop that never reaches the root are never queued, so this size test
        // rejects them as unreachable.
        if (reachable.size() != candidate.size())
            throw new IllegalArgumentException(
                    "candidate topology contains unreachable nodes");
        }

    private static Map<Long, Map<Long, Long>> buildOrdinalIndex(
            Map<Long, List<Long>> childIndex)
        {
        Map<Long, Map<Long, Long>> ordinalIndex =
                new HashMap<>(childIndex.size());
        for (Map.Entry<Long, List<Long>> item : childIndex.entrySet())
            {
            List<Long> children = item.getValue();
            Map<Long, Long> ordinals =
                    new HashMap<>(children.size());
            // The position equals the ordinal because buildChildIndex required each ordinal to
            // match its index.
            for (int i = 0; i < children.size(); ++i)
                ordinals.put(children.get(i), (long)i);
            ordinalIndex.put(item.getKey(), Map.copyOf(ordinals));
            }
        return ordinalIndex;
        }

    private static long maxKey(Map<Long, OutlineNode> nodesByKey)
        {
        long maxKey = 0L;
        for (Long key : nodesByKey.keySet())
            maxKey = Math.max(maxKey, key);
        return maxKey;
        }

    private static Map<Long, List<Long>> copyChildIndex(
            Map<Long, List<Long>> source)
        {
        // Both copy helpers make every inner list or map unmodifiable as well as the outer map,
        // and they reject null entries.
        Map<Long, List<Long>> checked =
                Objects.requireNonNull(source, "source");
        Map<Long, List<Long>> copy =
                new HashMap<>(checked.size());
        for (Map.Entry<Long, List<Long>> item : checked.entrySet())
            copy.put(item.getKey(), List.copyOf(item.getValue()));
        return Map.copyOf(copy);
        }

    private static Map<Long, Map<Long, Long>> copyOrdinalIndex(
            Map<Long, Map<Long, Long>> source)
        {
        Map<Long, Map<Long, Long>> checked =
                Objects.requireNonNull(source, "source");
        Map<Long, Map<Long, Long>> copy =
                new HashMap<>(checked.size());
        for (Map.Entry<Long, Map<Long, Long>> item : checked.entrySet())
            copy.put(item.getKey(), Map.copyOf(item.getValue()));
        return Map.copyOf(copy);
        }

    }
