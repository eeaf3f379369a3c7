package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * What a historical archive presentation is built from: the archive snapshot, its games (null when
 * none are loaded), the localization, the layout, the render revision, the identity cache and the
 * number of games the report counts.
 */
final class PresentationData {

	private final ArchiveView archiveView;
	private final TabKinds games;
	private final BoardGameLocalization localization;
	private final LayoutData layout;
	private final long revision;
	private final IdentityCache identities;
	private final long reportCount;

	PresentationData(ArchiveView archiveView, TabKinds games, BoardGameLocalization localization, LayoutData layout,
			long revision, IdentityCache identities, long reportCount) {
		this.archiveView = archiveView;
		this.games = games;
		this.localization = localization;
		this.layout = layout;
		this.revision = revision;
		this.identities = identities;
		this.reportCount = reportCount;
	}

	ArchiveView getArchiveView() {
		return archiveView;
	}

	TabKinds getGames() {
		return games;
	}

	BoardGameLocalization getLocalization() {
		return localization;
	}

	LayoutData getLayout() {
		return layout;
	}

	long getRevision() {
		return revision;
	}

	IdentityCache getIdentities() {
		return identities;
	}

	long getReportCount() {
		return reportCount;
	}
}
