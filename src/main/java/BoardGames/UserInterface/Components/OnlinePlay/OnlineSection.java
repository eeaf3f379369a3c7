/*
 * Defines three fixed sections, each pairing a display name, a resource key and a numeric code. A
 * section is found again from its code by scanning the constants in declaration order.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The sub-pages of the Online tab, each with a resource key and a numeric code.
 */
public final class OnlineSection {

	public static final OnlineSection PLAY = new OnlineSection("PLAY", "online.play", 0);

	public static final OnlineSection EVENTS = new OnlineSection("EVENTS", "online.events", 1);

	public static final OnlineSection RATINGS = new OnlineSection("RATINGS", "online.ratings", 2);

	private static final List<OnlineSection> ALL = List.of(OnlineSection.PLAY, OnlineSection.EVENTS, OnlineSection.RATINGS);

	private final String name;

	private final String resourceKey;

	private final int code;

	private OnlineSection(String name, String resourceKey, int code) {
		this.name = name;
		this.resourceKey = resourceKey;
		this.code = code;
	}

	String getResourceKey() {
		return resourceKey;
	}

	int getCode() {
		return code;
	}

	static List<OnlineSection> all() {
		return ALL;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Scans ALL in order, so codes 0, 1 and 2 give PLAY, EVENTS and RATINGS. Any other code, such
	 * as 3, throws.
	 */
	static OnlineSection forCode(int code) {
		for (OnlineSection section : ALL) {
			if (section.getCode() == code) {
				return section;
			}
		}
		throw new IllegalArgumentException("unknown Online section code: " + code);
	}
}
