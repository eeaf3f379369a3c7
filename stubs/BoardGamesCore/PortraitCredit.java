// Stand-in for the game core's PortraitCredit: who made a player's portrait and under which licence
package BoardGamesCore;

public record PortraitCredit(String author, String uploader, String license) {
    public PortraitCredit {
        author = author == null ? "" : author;
        uploader = uploader == null ? "" : uploader;
        license = license == null ? "" : license;
    }
}
