package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Map;

/**
 * A validated candidate outline topology, built before any OutlineTree takes it over: the root key,
 * the nodes by key, each node's child keys, each child's ordinal under its parent and the highest
 * key in the candidate.
 *
 * @param rootKey             key of the root node
 * @param nodesByKey          the candidate nodes
 * @param childKeysByKey      child keys of each parent key
 * @param childOrdinalsByKey  ordinal of each child key, per parent key
 * @param highestKey          highest node key in the candidate
 */
record TopologyBuild(
        long rootKey,
        Map<Long, OutlineNode> nodesByKey,
        Map<Long, List<Long>> childKeysByKey,
        Map<Long, Map<Long, Long>> childOrdinalsByKey,
        long highestKey) {
}
