/*
 * Two string helpers: a case-insensitive equality that returns false whenever the first string is
 * null, and a replace-all that copies the input around each match.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class StringUtils extends StringUtilsBase {
    public static boolean equalsIgnoreCaseNullSafe(String first, String second) {
        if (first == null) {
            return false;
        }
        return first.equalsIgnoreCase(second);
    }

    public static String replaceAllOccurrences(String input, String find, String replacement) {
        int indexOf = StringsKt.indexOf(input, find, 0, false);
        if (indexOf < 0) {
            return input;
        }
        int length = find.length();
        // An empty find string still advances by one, so it matches at every position: "ab" with
        // "-" becomes "-a-b-".
        int skip = length >= 1 ? length : 1;
        int cap = (input.length() - length) + replacement.length();
        // Only an int overflow of the size sum can make this negative.
        if (cap < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(cap);
        int lastEndIndex = 0;
        do {
            sb.append(input, lastEndIndex, indexOf).append(replacement);
            lastEndIndex = indexOf + length;
            if (indexOf >= input.length()) {
                break;
            }
            indexOf = StringsKt.indexOf(input, find, indexOf + skip, false);
        } while (indexOf > 0);
        sb.append(input, lastEndIndex, input.length());
        return sb.toString();
    }
}
