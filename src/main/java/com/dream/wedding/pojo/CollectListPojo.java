/*
 * Response envelope for a user's collection list. CollectList can convert its generic CollectItem
 * entries into seller summaries or case summaries. Neither method checks the item's type field, so
 * the caller must pick the method that matches what was requested.
 */
package com.dream.wedding.pojo;

import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class CollectListPojo extends RootPojo {
    public CollectList resp;

    public static class CollectList {
        public List<CollectItem> list;


        /**
         * Builds a new list on each call, mapping cover_image to logo, id to seller_id, name to
         * name and description to description. When ToolBox.isEmpty reports the list empty, the
         * result is an empty list, never null.
         */
        public List<SimpleBusinessPojo> getSimpleBusinessListPojo() {
            List<SimpleBusinessPojo> res = new ArrayList<>();
            if (!ToolBox.isEmpty(list)) {
                for (CollectItem item : list) {
                    SimpleBusinessPojo sbp = new SimpleBusinessPojo();
                    sbp.logo = item.cover_image;
                    sbp.description = item.description;
                    sbp.seller_id = item.id;
                    sbp.name = item.name;
                    res.add(sbp);
                }
            }
            return res;
        }

        /**
         * Same walk as for sellers, but for cases: cover_image becomes img_url, id becomes
         * article_id and name becomes title. The other case fields keep their defaults.
         */
        public List<SimpleCasePojo> getSimpleCaseListPojo() {
            List<SimpleCasePojo> res = new ArrayList<>();
            if (!ToolBox.isEmpty(list)) {
                for (CollectItem item : list) {
                    SimpleCasePojo sbp = new SimpleCasePojo();
                    sbp.img_url = item.cover_image;
                    sbp.description = item.description;
                    sbp.article_id = item.id;
                    sbp.title = item.name;
                    res.add(sbp);
                }
            }
            return res;
        }
    }
}
