package unnamed;

/**
 * Plain text from what the editor stored: html tags removed, the common entities decoded and
 * outer white space trimmed.
 */
public class TextSanitizer {

    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("<br\\s*/?>", "\n")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .trim();
    }
}
