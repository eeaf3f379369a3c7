/*
 * Builds the customization help dialog: localized sections stacked in a column inside a scroll
 * pane sized 600 by 660. Each section's title and body go through a small markup parser that turns
 * <b>, <tt>, <br>, &gt;, &lt; and &amp; into plain text plus bold or monospace runs. The parser is
 * forced to bold for titles. Any block whose visible text is blank is dropped, so a section with
 * an empty title or body shows only what remains.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollBarPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontFace;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义帮助窗口
 */
public final class CustomizationHelpDialog extends BoardGameDialog<Void> {

	/** 自定义帮助窗口的键 */
	static final String pageKey = "customizationHelp";

	/** 该常量表示宽度 */
	static final int WIDTH = 600;
	/** 该常量表示高度 */
	static final int HEIGHT = 660;
	/** 该常量表示最大样式嵌套深度 */
	static final int MAX_STYLE_DEPTH = 8;

	/**
	 * 粗体开始标记
	 */
	private static final String BOLD_OPEN = "<b>";
	/**
	 * 粗体结束标记
	 */
	private static final String BOLD_CLOSE = "</b>";
	/**
	 * 等宽字体开始标记
	 */
	private static final String TT_OPEN = "<tt>";
	/**
	 * 等宽字体结束标记
	 */
	private static final String TT_CLOSE = "</tt>";
	/**
	 * 换行标记
	 */
	private static final String BR_TAG = "<br>";
	/**
	 * 大于号实体
	 */
	private static final String GT_ENTITY = "&gt;";
	/**
	 * 小于号实体
	 */
	private static final String LT_ENTITY = "&lt;";
	/**
	 * 和号实体
	 */
	private static final String AMP_ENTITY = "&amp;";

	/**
	 * 创建自定义帮助窗口
	 *
	 * @param application 参与本次操作的 BoardGameApplication 对象
	 */
	public CustomizationHelpDialog(BoardGameApplication application) {
		super(application, pageKey,
				application.localization.HELP_CUSTOMIZATION, pageKey, false);
	}

	/**
	 * 构建帮助内容：各节的标题和正文放在一个可滚动的视图中
	 *
	 * @return 包含滚动视图的列表
	 */
	protected List<Control> buildBlocks() {
		// Sections are added in this fixed order, and each one contributes zero, one or two text
		// blocks.
		BoardGameLocalization localization = application.localization;
		List<Control> list = new ArrayList<>();
		addSection(list, localization.HELP_CUSTOMIZATION_GRAPHICS_TITLE.get(), localization.HELP_CUSTOMIZATION_GRAPHICS_BODY.get());
		addSection(list, localization.HELP_CUSTOMIZATION_LANGUAGES_TITLE.get(), localization.HELP_CUSTOMIZATION_LANGUAGES_BODY.get());
		addSection(list, localization.HELP_CUSTOMIZATION_LIVE_CD_TITLE.get(), localization.HELP_CUSTOMIZATION_LIVE_CD_BODY.get());

		PanelBuilder panel = Panel.of(ColumnLayout.of(list).build());
		panel.style(StyleKeys.HELP_CONTENT);
		panel.setStretch(true);

		ScrollPaneBuilder scroll = ScrollPane.of(panel.build());
		scroll.id(childId("viewport"));
		scroll.setFitToWidth(true);
		scroll.scrollBars(ScrollBarPolicy.AS_NEEDED);
		return List.of(scroll.build());
	}

	/**
	 * 重新加载时刷新内容
	 */
	@Override
	protected void onReload() {
		rebuildControls();
	}

	// OK has nothing to hand over: it closes the help (reload only builds the sections again).
	@Override
	protected void onAccept() {
		close();
	}

	/**
	 * 返回 preferred 尺寸
	 *
	 * @return 窗口的首选尺寸
	 */
	protected Size getPreferredSize() {
		return Size.of(WIDTH, HEIGHT);
	}

	static StyledText parseMarkupPlain(String text) {
		return parseMarkup(text, false);
	}

	static StyledText parseMarkupBold(String text) {
		return parseMarkup(text, true);
	}

	/**
	 * 添加节
	 *
	 * @param blocks 参与本次操作的 List<Control> 对象
	 * @param title 节标题，以粗体显示
	 * @param sourceText 节正文
	 */
	private void addSection(List<Control> blocks, String title, String sourceText) {
		addBlock(blocks, parseMarkupBold(title));
		addBlock(blocks, parseMarkupPlain(sourceText));
	}

	/**
	 * 添加区块；空白文本不添加
	 *
	 * @param blocks 参与本次操作的 List<Control> 对象
	 * @param text 要显示的带样式文本
	 */
	private void addBlock(List<Control> blocks, StyledText text) {
		String visibleText = text.plainText();
		if (visibleText.isBlank()) {
			return;
		}
		// The id uses the current list size, so ids count only the blocks that were kept; if the
		// first body is blank, the second title becomes block.1.
		TextBlockBuilder block = TextBlock.of(childId("block." + blocks.size()), visibleText);
		block.styledText(text);
		blocks.add(block.build());
	}

	/**
	 * 解析 <b>、<tt>、<br> 以及 &gt;、&lt;、&amp;，生成带样式的文本；
	 * forceBold 为 true 时全部文本加粗
	 */
	private static StyledText parseMarkup(String source, boolean forceBold) {
		StringBuilder sb = new StringBuilder();
		List<SyncResult> list = new ArrayList<>();
		int boldDepth = 0;
		int codeDepth = 0;
		int runStart = 0;
		boolean markupFound = false;
		int position = 0;
		while (position < source.length()) {
			int boldStep = 0;
			int codeStep = 0;
			String tag = "";
			// A tag counts only while its depth allows it. A ninth nested <b> or a </b> at depth
			// zero is not a tag, so it is copied into the text character by character.
			if (source.startsWith(BOLD_OPEN, position)
					&& boldDepth < MAX_STYLE_DEPTH) {
				boldStep = 1;
				tag = BOLD_OPEN;
			} else if (source.startsWith(BOLD_CLOSE, position)
					&& boldDepth > 0) {
				boldStep = -1;
				tag = BOLD_CLOSE;
			} else if (source.startsWith(TT_OPEN, position)
					&& codeDepth < MAX_STYLE_DEPTH) {
				codeStep = 1;
				tag = TT_OPEN;
			} else if (source.startsWith(TT_CLOSE, position)
					&& codeDepth > 0) {
				codeStep = -1;
				tag = TT_CLOSE;
			}
			// Before the depths change, the text gathered since the last tag is closed off as one
			// run with the old depths.
			if (!tag.isEmpty()) {
				int length = sb.length();
				addStyleRun(list, runStart, length, boldDepth, codeDepth);
				runStart = length;
				// Only opening tags set this flag. Text holding just <br> or entities is returned
				// unstyled unless it is forced to bold.
				markupFound = markupFound || boldStep > 0 || codeStep > 0;
				boldDepth += boldStep;
				codeDepth += codeStep;
				position += tag.length();
				continue;
			}
			// Entities are decoded once and are not rescanned. For example, "&amp;lt;" becomes the
			// literal text "&lt;".
			SyncPlan replacement = markupAt(source, position);
			// A decoded character is appended after the scan position, so it is never rescanned.
			if (replacement != null) {
				sb.append(replacement.replacement());
				position += replacement.markup().length();
				continue;
			}
			sb.append(source.charAt(position));
			position++;
		}
		// The tail becomes the last run. Tags that were never closed keep their style to the end
		// of the text, e.g. "a<b>b" gives a normal run (0,1) and a bold run (1,1).
		addStyleRun(list, runStart, sb.length(), boldDepth, codeDepth);
		return buildText(sb.toString(), list, markupFound, forceBold);
	}

	private static SyncPlan markupAt(String visibleTextSourceText, int position) {
		// <br> is checked before the entities. The four patterns cannot overlap, so their order
		// does not change the result.
		if (visibleTextSourceText.startsWith(BR_TAG, position)) {
			return new SyncPlan(BR_TAG, '\n');
		}
		if (visibleTextSourceText.startsWith(GT_ENTITY, position)) {
			return new SyncPlan(GT_ENTITY, '>');
		}
		if (visibleTextSourceText.startsWith(LT_ENTITY, position)) {
			return new SyncPlan(LT_ENTITY, '<');
		}
		if (visibleTextSourceText.startsWith(AMP_ENTITY, position)) {
			return new SyncPlan(AMP_ENTITY, '&');
		}
		return null;
	}

	private static void addStyleRun(List<SyncResult> runs, int start, int end,
			int boldDepth, int codeDepth) {
		// Adjacent tags produce empty segments, e.g. between <b> and <tt> in "<b><tt>x". Those are
		// skipped, so every run has a positive length.
		if (end <= start) {
			return;
		}
		// Any positive depth turns the style on. Nesting only matters for how many closing tags
		// are needed to turn it off again.
		FontWeight weight = boldDepth > 0 ? FontWeight.BOLD : FontWeight.NORMAL;
		FontFace decoration = codeDepth > 0 ? FontFace.MONOSPACE : FontFace.REGULAR;
		runs.add(new SyncResult(start, end - start, weight, decoration));
	}

	private static StyledText buildText(String visibleText,
			List<SyncResult> runs, boolean markupFound,
			boolean forceBold) {
		if (!markupFound && !forceBold) {
			return StyledText.of(visibleText);
		}
		StyledTextBuilder builder = StyledText.builder(visibleText);
		// A forced-bold title without markup is bolded across its whole length. Empty text gets no
		// style, because a zero-length range is never passed to the builder.
		if (!markupFound) {
			int length = visibleText.length();
			if (length > 0) {
				builder.style(0, length, FontWeight.BOLD, FontFace.REGULAR);
			}
			return builder.build();
		}
		// Runs cover the visible text end to end, because each tag closes the previous run.
		// Forcing bold replaces each run's weight but keeps its monospace or regular face.
		for (SyncResult run : runs) {
			FontWeight weight = forceBold ? FontWeight.BOLD : run.weight();
			builder.style(run.start(), run.length(), weight, run.face());
		}
		return builder.build();
	}
}
