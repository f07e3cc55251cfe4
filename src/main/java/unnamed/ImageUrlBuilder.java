/*
 * Thin aliases over ImageUrlUtil.buildImageUrl. The three-argument forms pass the url and target
 * size on unchanged, and the five-argument forms also pass the origin size, cast from float to
 * int.
 */
package unnamed;

/**
 * Short names for the sized picture links of {@link ImageUrlUtil}; origin sizes may come as the
 * float sizes of picture beans.
 */
public class ImageUrlBuilder {

    public static String build(String url, int width, int height) {
        return ImageUrlUtil.buildImageUrl(url, width, height);
    }

    /**
     * The int cast truncates toward zero, so an origin width of 1079.9 reaches ImageUrlUtil as
     * 1079.
     */
    public static String build(String url, int width, int height, float originWidth, float originHeight) {
        return ImageUrlUtil.buildImageUrl(url, width, height, (int) originWidth, (int) originHeight);
    }

    public static String buildImageUrl(String url, int width, int height) {
        return ImageUrlUtil.buildImageUrl(url, width, height);
    }

    public static String buildUrl(String url, int width, int height) {
        return ImageUrlUtil.buildImageUrl(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return ImageUrlUtil.buildImageUrl(url, width, height);
    }

    public static String buildScaledUrl(String url, int width, int height, float originWidth, float originHeight) {
        return ImageUrlUtil.buildImageUrl(url, width, height, (int) originWidth, (int) originHeight);
    }
}
