// Stand-in for the protocol's ProfileFile: a test-user profile file, "key=value" lines naming its application and users
package Protocol;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The file holds an applicationId line and one user line a user. */
public record ProfileFile(int applicationId, List<String> userNames) {
    public static final String SUFFIX = ".profile";

    public static boolean isProfileFileName(String fileName) {
        return fileName.endsWith(SUFFIX) && fileName.length() > SUFFIX.length();
    }

    public static ProfileFile parse(byte[] content) {
        Integer applicationId = null;
        List<String> users = new ArrayList<>();
        for (String line : new String(content, StandardCharsets.UTF_8).split("\\R")) {
            int split = line.indexOf('=');
            if (line.isBlank() || line.startsWith("#") || split < 0) continue;
            String key = line.substring(0, split).trim();
            String value = line.substring(split + 1).trim();
            if (key.equals("applicationId")) applicationId = Integer.parseInt(value);
            else if (key.equals("user")) users.add(value);
        }
        if (applicationId == null) throw new IllegalArgumentException("profile has no applicationId line");
        return new ProfileFile(applicationId, List.copyOf(users));
    }
}
