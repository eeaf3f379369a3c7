package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;

/**
 * The measured text layout of a briefing card: the headline and caption fonts, the headline width,
 * the width of headline, gap and caption on one line, the total height, and whether the caption is
 * stacked below the headline.
 *
 * @param headlineFont  font of the headline
 * @param captionFont   font of the caption
 * @param headlineWidth measured headline width
 * @param totalWidth    width of headline, gap and caption side by side
 * @param height        height of the text block
 * @param stacked       whether the caption goes below the headline
 */
record MeterLayout(
        Font headlineFont,
        Font captionFont,
        int headlineWidth,
        int totalWidth,
        int height,
        boolean stacked) {
}
