package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Objects;

/**
 * A snapshot of one archive as its tab shows it: the archive's name, whether it is shown compact,
 * its report statistics, the id of the current entry and all entries, and the games selection
 * (how many games are selected and the turn of the single selected one).
 */
record ArchiveView(String archiveName, boolean compact, ReportData reportData, long currentEntryId,
		List<ArchiveEntry> entries, int selectionCount, long selectedTurn) {

	ArchiveView {
		Objects.requireNonNull(archiveName, "archiveName");
		Objects.requireNonNull(reportData, "reportData");
		entries = List.copyOf(entries);
	}

	String getArchiveName() {
		return archiveName;
	}

	boolean isCompact() {
		return compact;
	}

	ReportData getReportData() {
		return reportData;
	}

	long getCurrentEntryId() {
		return currentEntryId;
	}

	List<ArchiveEntry> getEntries() {
		return entries;
	}
}
