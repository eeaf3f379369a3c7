package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * Everything the status bar shows at one moment: the body height, the turn band, the status band,
 * the chip rows, the inbox chip and the accessible names. Equal parts are equal views.
 */
record StatusBarViewState(int bodyHeight, TurnBandModel turn, ProgressBandModel progress,
        List<TextRow> chips, InboxModel inbox, HeaderModel header) {

    StatusBarViewState {
        chips = List.copyOf(chips);
    }
}
