/*
 * Callback for a diary tag load, receiving the tag list on success or a failure notice.
 */
package unnamed;

import com.dream.wedding.bean.pojo.DiaryTag;

import java.util.List;

public interface DiaryTagListener {

    void onTagsLoaded(List<DiaryTag> tagList);
    void onLoadFailed();
}
