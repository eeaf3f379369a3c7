/*
 * Wraps a link and publishes a local boolean semantic saying whether the link's text identifies a
 * winning move. Layout is passed straight through: the link is measured with the decorator's
 * constraints and arranged into exactly its bounds, so the wrapper adds no space. The winner flag
 * is recomputed from the current text each time semantics are described rather than stored.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Decorator;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Link;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticSnapshot;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticSnapshotBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValueTypes;

import java.util.Objects;

final class WinnerIndicator extends Decorator {

    /**
     * Built once when the class loads, so every indicator publishes under the same key instance.
     */
    static final SemanticKey<Boolean> WINNER_KEY = createWinnerKey();

    private final Link link;

    WinnerIndicator(SemanticNode semantics, Link link) {
        super(semantics, link);
        this.link = Objects.requireNonNull(link, "link");
        }

    boolean isWinner() {
        return MoveIdentity.of(link.text()).isWinner();
        }

    @Override
    protected SemanticSnapshot describeSemantics() {
        SemanticSnapshotBuilder builder = SemanticSnapshot.builder();
        Boolean winner = isWinner();
        builder.put(WINNER_KEY, winner);
        return builder.build();
        }

    @Override
    protected boolean wrapsContent() {
        return true;
        }

    @Override
    protected Size measureContent(LayoutContext context, Constraints constraints) {
        // Returns the link's own size unchanged, so the indicator is exactly as large as the link.
        return link.measure(context, constraints);
        }

    @Override
    protected void arrangeContent(LayoutContext context) {
        Rect bounds = bounds();
        link.arrange(bounds, context);
        }

    private static SemanticKey<Boolean> createWinnerKey() {
        SemanticId identity = new SemanticId("moves.identity.winner");
        return new SemanticKey<>(identity, SemanticValueTypes.BOOLEAN, SemanticScope.LOCAL);
        }
}
