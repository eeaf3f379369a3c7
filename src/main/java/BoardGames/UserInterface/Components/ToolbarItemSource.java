/*
 * Supplies the application data that ToolbarItemModel.snapshot reads outside its lock to build the
 * title, turn, material, rows, width and header.
 */
package BoardGames.UserInterface.Components;

import java.util.List;

interface ToolbarItemSource {
    String getThinkingText();

    String getTitle();

    String getTurnColourName();

    boolean isTurnActive();

    String getMaterialText();

    List<MarkerEntry> getMaterialCounts();

    int getCount();

    SummaryInput getMaterialInfo();

    RowInput getItems();

    HeaderModel getFooter();
}
