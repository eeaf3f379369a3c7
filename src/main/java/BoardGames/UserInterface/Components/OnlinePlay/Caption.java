package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/**
 * The content of an online card as {@link OnlineCardRenderer} paints it: its layout kind, up to
 * four text lines (title, subtitle, tag and detail) with their tones, the marker and hover tones,
 * the status shape, and whether the card is selected or highlighted. Its accessible name is the
 * card's label. Equal captions need no repaint.
 */
public final class Caption implements CardContent
{
	private final EntryKind kind;

	private final String title;

	private final String subtitle;

	private final String tag;

	private final String detail;

	private final ContentKind markerTone;

	private final ContentKind tagTone;

	private final ContentKind detailTone;

	private final ContentKind hoverTone;

	private final StatusKind status;

	private final boolean statusIcon;

	private final boolean selected;

	private final boolean highlighted;

	private final String accessibleName;

	private final String statusText;

	private Caption(EntryKind kind, String title, String subtitle, String tag, String detail,
		ContentKind markerTone, ContentKind tagTone, ContentKind detailTone, ContentKind hoverTone,
		StatusKind status, boolean statusIcon, boolean selected, boolean highlighted,
		String accessibleName, String statusText)
	{
		this.kind = Objects.requireNonNull(kind, "kind");
		this.title = text(title);
		this.subtitle = text(subtitle);
		this.tag = text(tag);
		this.detail = text(detail);
		this.markerTone = tone(markerTone);
		this.tagTone = tone(tagTone);
		this.detailTone = tone(detailTone);
		this.hoverTone = tone(hoverTone);
		this.status = status == null ? StatusKind.NONE : status;
		this.statusIcon = statusIcon;
		this.selected = selected;
		this.highlighted = highlighted;
		this.accessibleName = text(accessibleName);
		this.statusText = text(statusText);
	}

	private static String text(String value)
	{
		return value == null ? "" : value;
	}

	private static ContentKind tone(ContentKind value)
	{
		return value == null ? ContentKind.NEUTRAL : value;
	}

	/** A "new" card: the title with the detail line under it. */
	public static Caption of(String title, String detail)
	{
		return new Caption(EntryKind.ADD, title, "", "", detail, ContentKind.ACCENT, ContentKind.NEUTRAL,
			ContentKind.MUTED, ContentKind.ACCENT, StatusKind.NONE, false, false, false, title, "");
	}

	/** A small "new" card with only its title. */
	public static Caption of(String title)
	{
		return new Caption(EntryKind.COMPACT_ADD, title, "", "", "", ContentKind.ACCENT, ContentKind.NEUTRAL,
			ContentKind.MUTED, ContentKind.ACCENT, StatusKind.NONE, false, false, false, title, "");
	}

	/**
	 * An online tournament: its name, the rules line, the players state as the tag (in the second
	 * tone) and the second line as the detail, the marker in the first tone.
	 */
	static Caption of(CaptionSpec spec)
	{
		return new Caption(EntryKind.DETAILED, spec.name(), spec.rules(), spec.state(), spec.secondText(),
			spec.firstKind(), spec.secondKind(), ContentKind.MUTED, spec.firstKind(), StatusKind.NONE, false, false,
			false, spec.name(), spec.label());
	}

	/**
	 * A downloadable tournament: its name, the rules and options line, the visitors as the tag and
	 * the summary as the detail.
	 */
	public static Caption of(String title, String rules, String options, String summary, String visitors,
		String label)
	{
		return new Caption(EntryKind.DETAILED, title, OnlinePlayFormatter.joinParts(rules, options, ""), visitors,
			summary, ContentKind.NEUTRAL, ContentKind.MUTED, ContentKind.MUTED, ContentKind.ACCENT, StatusKind.NONE,
			false, false, false, title, label);
	}

	/** The caption of any card content: its label as the title and its status text as the detail. */
	static Caption plain(CardContent content)
	{
		if (content instanceof Caption caption)
		{
			return caption;
		}
		return new Caption(EntryKind.CENTERED, content.label(), "", "", content.statusText(), ContentKind.NEUTRAL,
			ContentKind.NEUTRAL, ContentKind.MUTED, ContentKind.NEUTRAL, StatusKind.NONE, false, false, false,
			content.label(), content.statusText());
	}

	/** The lobby's "new game" card. */
	public static Caption forNewGame(String name, String detail)
	{
		return of(name, detail);
	}

	/**
	 * A game of the lobby: its code (the tag, in the format's tone) and status shape, the partner
	 * (title) and the game line (subtitle, in the card's tone), the clock (detail, in the urgency's
	 * tone), whether the game waits for a replay (the status icon), whether it is rated, its
	 * accessible name and the label read out with it.
	 */
	public static Caption forGame(String code, StatusKind codeStatus, String partner, String line,
		ContentKind role, String clockText, ContentKind urgency, ContentKind format, boolean needsReplay,
		boolean ranked, String accessibleName, String label)
	{
		// A rated game is drawn with the tag line lowered beside the rating mark.
		EntryKind kind = ranked ? EntryKind.TAGGED : EntryKind.DETAILED;
		boolean highlighted = role == ContentKind.ACCENT;
		String name = accessibleName == null || accessibleName.isBlank() ? label : accessibleName;
		return new Caption(kind, partner, line, code, clockText, role, format, urgency, role, codeStatus,
			needsReplay, false, highlighted, name, label);
	}

	/** The card's name: its title. */
	public String name()
	{
		return title;
	}

	public EntryKind kind()
	{
		return kind;
	}

	public String title()
	{
		return title;
	}

	public String subtitle()
	{
		return subtitle;
	}

	public String tag()
	{
		return tag;
	}

	public String detail()
	{
		return detail;
	}

	public ContentKind markerTone()
	{
		return markerTone;
	}

	public ContentKind tagTone()
	{
		return tagTone;
	}

	public ContentKind detailTone()
	{
		return detailTone;
	}

	public ContentKind hoverTone()
	{
		return hoverTone;
	}

	public StatusKind status()
	{
		return status;
	}

	public boolean hasStatusIcon()
	{
		return statusIcon;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	/** The name a screen reader gives the card. */
	public String accessibleName()
	{
		return accessibleName;
	}

	@Override
	public String label()
	{
		return accessibleName;
	}

	/** A caption draws its own status shape; the card shows no separate icon. */
	@Override
	public String iconPath()
	{
		return "";
	}

	@Override
	public String statusText()
	{
		return statusText;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof Caption that))
		{
			return false;
		}
		return kind == that.kind && title.equals(that.title) && subtitle.equals(that.subtitle)
			&& tag.equals(that.tag) && detail.equals(that.detail) && markerTone == that.markerTone
			&& tagTone == that.tagTone && detailTone == that.detailTone && hoverTone == that.hoverTone
			&& status == that.status && statusIcon == that.statusIcon && selected == that.selected
			&& highlighted == that.highlighted && accessibleName.equals(that.accessibleName)
			&& statusText.equals(that.statusText);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(kind, title, subtitle, tag, detail, markerTone, tagTone, detailTone, hoverTone,
			status, statusIcon, selected, highlighted, accessibleName, statusText);
	}

	@Override
	public String toString()
	{
		return accessibleName.isEmpty() ? title : accessibleName;
	}
}
