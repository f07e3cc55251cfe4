/*
 * Reads the article's type and, for any value other than 10, switches on it; the switch holds only
 * a default branch, which takes no action.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

public class ArticleTypeHandler {

    public static void handle(ArticleBase base, BaseFragmentActivity activity) {
        int articleType = base.articleType;
        if (articleType != 10) {
            switch (articleType) {
                default:
                    break;
            }
        }
    }

}
