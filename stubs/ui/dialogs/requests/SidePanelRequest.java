// Stand-in for the dialogs' SidePanelRequest: asks the start dialog to show its side panel
package ui.dialogs.requests;

import CommonLibrary.Serialization.Message;

public record SidePanelRequest() implements Message {
}
