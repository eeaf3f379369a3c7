// Stand-in for the common library's Durations: time spans as text
package CommonLibrary.Time;

public final class Durations {
    private Durations() {
    }

    /** Milliseconds as days, hours, minutes and seconds, e.g. "2d 03:04:05" or "03:04:05". */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }
}
