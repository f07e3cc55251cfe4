package unnamed;

/**
 * Look of one tag of a {@link com.dream.wedding.base.widget.tag.TagView}: its text, colours, text
 * size (sp), corner radius (dp) and whether it reacts to clicks.
 */
public class TagOptions {
    public String text;
    public int textColor;
    public int backgroundColor;
    public float textSize;
    public float cornerRadius;
    public boolean clickable;

    public TagOptions(String text) {
        this.text = text;
    }
}
