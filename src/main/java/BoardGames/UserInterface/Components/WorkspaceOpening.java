package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.MenuView;
import ApplicationFramework.UserInterface.Toolkit.Controls.RegionSpecification;

/**
 * The state a game workspace is built from: the players panel, the table, its column widths and
 * row menu, the score sheet, the inline text, the layout, the evaluation series and its captions,
 * the annotation of the current move, the captions of the south tabs and the texts of the list.
 */
public final class WorkspaceOpening {
	/** The least size of a move view's region. */
	static final RegionSpecification MOVE_REGION = new RegionSpecification(120, 80);

	private final IdentityView identity;
	private final MoveTable table;
	private final ColumnWidthRecorder widths;
	private final MenuView menu;
	private final ScoreSheet scoresheet;
	private final TokenDocument document;
	private final int layout;
	private final EvaluationSeries series;
	private final TimelineLabels captions;
	private final String annotation;
	private final String evaluationLabel;
	private final String annotationLabel;
	private final MoveListLabels texts;

	public WorkspaceOpening(IdentityView identity, MoveTable table, ColumnWidthRecorder widths, MenuView menu,
			ScoreSheet scoresheet, TokenDocument document, int layout, EvaluationSeries series,
			TimelineLabels captions, String annotation, String evaluationLabel, String annotationLabel,
			MoveListLabels texts) {
		this.identity = identity;
		this.table = table;
		this.widths = widths;
		this.menu = menu;
		this.scoresheet = scoresheet;
		this.document = document;
		this.layout = layout;
		this.series = series;
		this.captions = captions;
		this.annotation = annotation;
		this.evaluationLabel = evaluationLabel;
		this.annotationLabel = annotationLabel;
		this.texts = texts;
	}

	public MoveListLabels getTexts() {
		return texts;
	}

	public IdentityView getIdentity() {
		return identity;
	}

	/** The layout shown first: table, scoresheet or inline. */
	public int getWidth() {
		return layout;
	}

	public MoveTable getTable() {
		return table;
	}

	/** The row selected first: the table's last row, the current end of the game. */
	public long getSelectedRow() {
		long rows = table.rowCount();
		return rows == 0 ? 0L : table.rowId(rows - 1);
	}

	public RegionSpecification getTableSpec() {
		return MOVE_REGION;
	}

	public ColumnWidthRecorder getWidths() {
		return widths;
	}

	public MenuView getMenu() {
		return menu;
	}

	public ScoreSheet getScoresheet() {
		return scoresheet;
	}

	public TokenDocument getDocument() {
		return document;
	}

	public String getEvaluationLabel() {
		return evaluationLabel;
	}

	public EvaluationSeries getSeries() {
		return series;
	}

	public TimelineLabels getSelectedGame() {
		return captions;
	}

	public String getAnnotation() {
		return annotation;
	}

	public String getAnnotationLabel() {
		return annotationLabel;
	}
}
