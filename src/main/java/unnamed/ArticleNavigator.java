/*
 * Routes a tap on an article to the detail screen for its category, with a one-shot static flag
 * that can turn the next diary open into the diary editor. A caller sets the flag through
 * setEditMode, then calls open. open reads and clears the flag before dispatching, so the flag
 * affects only that one call.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;

public class ArticleNavigator {
    /**
     * Shared by all callers; true only between a setEditMode call passing true and the next open.
     */
    private static boolean editMode;


    public static void open(ArticleBase source, BaseFragmentActivity activity, PageRecord pageRecord) {
        boolean edit = editMode;
        // Cleared even when the category is not 7, so opening a non-diary article uses up a
        // pending edit request.
        editMode = false;

        // Categories with no branch here, such as 1 or 10, open nothing.
        if (source.category == 2) {
            ProductDetailActivity.start(activity, pageRecord, source.articleId);

        } else if (source.category == 9) {  // 长文
            LongArticleDetailActivity.start(activity, source.articleId, pageRecord);
        } else if (source.category == 6) {   // 作品
            WorkDetailActivity.start(activity, source.articleId, pageRecord);
        } else if (source.category == 4) {  // 案例
            CaseDetailActivity.start(activity, source.articleId, pageRecord);
        } else if (source.category == 8) {  // 帖子
            PostDetailActivity.start(activity, source.articleId, pageRecord, false);
        } else if (source.category == 7) { // 日记
            // For diaries, the flag picks the diary editor; otherwise the read-only diary detail
            // opens.
            if (edit) {
                PublishDiaryActivity.start(activity, pageRecord, source.articleId);
            } else {
                DiaryDetailActivity.start(activity, source.articleId, pageRecord);
            }
        }
    }

    public static void setEditMode(final ArticleBase source, final BaseFragmentActivity activity, final PageRecord pageRecord, boolean editMode) {
        ArticleNavigator.editMode = editMode;
    }



}
