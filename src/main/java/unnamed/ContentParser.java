package unnamed;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content nodes of a detail page into the rows the content adapter shows: runs of
 * picture nodes (type 2) become picture groups (type 4) of at most maxPerGroup pictures, every
 * other node stays as it is. Each group's picIndex is the position of its first picture among
 * all pictures of the page, so a tap can preview the whole page from there.
 */
public class ContentParser {

    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_PICTURE_GROUP = 4;

    public static List<ContentNode> parse(List<ContentNode> nodes, int maxPerGroup) {
        List<ContentNode> rows = new ArrayList<>();
        ContentNode group = null;
        int picIndex = 0;
        for (ContentNode node : nodes) {
            if (node.contentNodeIntType != TYPE_PICTURE || node.pictureList == null) {
                group = null;
                rows.add(node);
                continue;
            }
            for (Picture picture : node.pictureList) {
                if (group == null || group.pictureList.size() >= maxPerGroup) {
                    group = new ContentNode();
                    group.contentNodeIntType = TYPE_PICTURE_GROUP;
                    group.pictureList = new ArrayList<>();
                    group.picIndex = picIndex;
                    rows.add(group);
                }
                group.pictureList.add(picture);
                picIndex++;
            }
        }
        return rows;
    }

    public static List<ContentNode> getNodes(List<ContentNode> nodes, int maxPerGroup) {
        return parse(nodes, maxPerGroup);
    }

    public static List<ContentNode> toDisplayList(List<ContentNode> nodes, int maxPerGroup) {
        return parse(nodes, maxPerGroup);
    }
}
