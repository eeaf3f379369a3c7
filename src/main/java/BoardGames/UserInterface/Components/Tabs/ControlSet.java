/*
 * Gathers the row schemes, row handlers and text style built for one archive presentation so they
 * travel as one value; each getter returns the reference the constructor was given, unchanged.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSchemeSet;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TextStyle;

/**
 * The row schemes and row handlers of a historical archive presentation's three tables (the
 * archive list, the cards and the report's games), with the text style they share.
 */
final class ControlSet {

	private final RowSchemeSet archiveRows;
	private final RowHandler archiveHandler;
	private final RowSchemeSet cardRows;
	private final RowHandler cardHandler;
	private final RowSchemeSet reportRows;
	private final RowHandler reportHandler;
	/**
	 * One style object serves all three tables rather than one per table.
	 */
	private final TextStyle textStyle;

	/**
	 * No argument is checked, so a null scheme, handler or style is stored as null and its getter
	 * returns null.
	 */
	ControlSet(RowSchemeSet archiveRows, RowHandler archiveHandler, RowSchemeSet cardRows, RowHandler cardHandler,
			RowSchemeSet reportRows, RowHandler reportHandler, TextStyle textStyle) {
		this.archiveRows = archiveRows;
		this.archiveHandler = archiveHandler;
		this.cardRows = cardRows;
		this.cardHandler = cardHandler;
		this.reportRows = reportRows;
		this.reportHandler = reportHandler;
		this.textStyle = textStyle;
	}

	RowSchemeSet getArchiveRows() {
		return archiveRows;
	}

	RowHandler getArchiveHandler() {
		return archiveHandler;
	}

	RowSchemeSet getCardRows() {
		return cardRows;
	}

	RowHandler getCardHandler() {
		return cardHandler;
	}

	RowSchemeSet getReportRows() {
		return reportRows;
	}

	RowHandler getReportHandler() {
		return reportHandler;
	}

	TextStyle getTextStyle() {
		return textStyle;
	}
}
