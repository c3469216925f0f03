/*
 * Supplies the tag string for this package's log calls. Since logThreshold is fixed at 100, tag()
 * always returns the bare prefix "REC."; at a threshold of 10 or less it would append the calling
 * class's simple name, with trailing anonymous-class suffixes such as $1$2 removed.
 */
package app.deviceaction;

import android.os.Build;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.StringUtil;

public abstract class LogTag {
    public static final int logThreshold;
    public static final Pattern anonymousSuffixPattern = Pattern.compile("(\\$\\d+)+$");

    static {
        // The result of this build type comparison is not used.
        Objects.equals(Build.TYPE, "user");
        logThreshold = 100;
    }

    public static final String tag() {
        String tag = "REC.";

        if (logThreshold <= 10) {
            // Class name two frames above tag().
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            Matcher matcher = anonymousSuffixPattern.matcher(className);
            String trimmedClassName = matcher.find() ? matcher.replaceAll("") : className;
            String simpleName = trimmedClassName.substring(StringUtil.lastSeparatorIndex(trimmedClassName) + 1);
            tag = "REC.".concat(simpleName);
        }
        return tag;
    }
}
