/*
 * Keeps a local copy of favourite articles: each ArticlePojo is converted into a Favourite row on
 * insert and converted back on read. Lookup and deletion go by article id, and listing goes newest
 * Id first. Only the first tag name survives the round trip through the table.
 */
package com.dream.wedding.tools.db.favoutite;

import com.dream.wedding.pojo.ArticlePojo;
import com.dream.wedding.pojo.TagPojo;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.db.DBHelper;
import com.mhl.dao.Favourite;
import com.mhl.dao.FavouriteDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FavDbHelper {

    public static void insert(ArticlePojo pojo) {
        if (pojo != null) {
            Favourite translate = translate(pojo);
            FavouriteDao favouriteDao = DBHelper.getInstance().getFavouriteDao();
            favouriteDao.insertOrReplace(translate);
        }
    }

    public static List<ArticlePojo> queryAll() {
        List<ArticlePojo> res = new ArrayList<>();
        FavouriteDao favouriteDao = DBHelper.getInstance().getFavouriteDao();
        QueryBuilder<Favourite> queryBuilder = favouriteDao.queryBuilder();
        // Descending Id lists the most recently inserted rows first. An empty table gives an empty
        // list.
        List<Favourite> list = queryBuilder.orderDesc(FavouriteDao.Properties.Id).build().list();

        for (Favourite item : list) {
            ArticlePojo articlePojo = translate(item);
            res.add(articlePojo);
        }
        return res;
    }

    public static void deleteByAid(int article_id) {
        FavouriteDao favouriteDao = DBHelper.getInstance().getFavouriteDao();
        // Every row with this article id is matched, so duplicates are all removed together in one
        // transaction. Nothing runs when none match.
        List<Favourite> list = favouriteDao.queryBuilder().where(FavouriteDao.Properties.Article_id.eq(article_id)).build().list();
        if (!ToolBox.isEmpty(list)) {
            favouriteDao.deleteInTx(list);
        }
    }

    public static boolean exist(int article_id) {
        FavouriteDao favouriteDao = DBHelper.getInstance().getFavouriteDao();
        List<Favourite> list = favouriteDao.queryBuilder().where(FavouriteDao.Properties.Article_id.eq(article_id)).build().list();
        // True when at least one row has this article id.
        return !list.isEmpty();
    }

    public static void deleteAll() {
        FavouriteDao favouriteDao = DBHelper.getInstance().getFavouriteDao();
        favouriteDao.deleteAll();
    }

    private static ArticlePojo translate(Favourite f) {
        ArticlePojo pojo = new ArticlePojo();
        pojo.article_id = f.getArticle_id();
        pojo.order_num = f.getOrder_num();
        pojo.category = f.getCategory();
        pojo.video_id = f.getVideo_id();
        pojo.create_time = f.getCreate_time();
        pojo.img_url = f.getImg_url();
        pojo.video_time = f.getVideo_time();
        pojo.title = f.getTitle();
        // The stored count is turned back into the String that the pojo holds.
        pojo.img_count = String.valueOf(f.getImg_count());
        // The single stored tag name is wrapped in a one-element list. With no stored name, tags
        // is left as the new pojo has it.
        if (!ToolBox.isEmpty(f.getTags())) {
            pojo.tags = new ArrayList<>();
            TagPojo tag = new TagPojo();
            tag.name = f.getTags();
            pojo.tags.add(tag);
        }
        return pojo;

    }

    private static Favourite translate(ArticlePojo p) {
        Favourite favourite = new Favourite();
        favourite.setArticle_id(p.article_id);
        favourite.setOrder_num(p.order_num);
        favourite.setCategory(p.category);
        favourite.setVideo_id(p.video_id);
        favourite.setCreate_time(p.create_time);
        favourite.setVideo_time(p.video_time);
        favourite.setImg_url(p.img_url);
        favourite.setTitle(p.title);
        favourite.setImg_count(p.img_count);
        // Only the first tag's name is kept. For example, tags "a","b" are stored as "a" and read
        // back as one tag "a".
        if (!ToolBox.isEmpty(p.tags)) {
            favourite.setTags(p.tags.get(0).name);
        }
        return favourite;
    }

}
