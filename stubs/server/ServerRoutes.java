/*
 * Stand-in for the app's backend server (see BackendServer): the answer of each path the app
 * calls, computed from the loaded data and the request's parameters.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

class ServerRoutes {

    static void define(Map<String, Route> routes) {
        /* ---------------- config ---------------- */
        routes.put("/app/api/config/AppConfigAction_getPackageParamIcon", r -> config("icons"));
        routes.put("/app/api/config/AppConfigAction_appconfig", r -> {
            JSONObject out = copy(config("appconfig"));
            JSONObject location = new JSONObject();
            location.put("place", list("cities"));
            location.put("newSellerFilter", LoginRoutes.tree(0));
            out.put("location", location);
            return out;
        });
        routes.put("/app/api/config/getExtPageFilter", r -> config("extPageFilter"));
        routes.put("/app/api/seller/sellerCategoryQuestion", r -> {
            JSONArray out = new JSONArray();
            out.addAll(where(toList(data().getJSONObject("config").getJSONArray("sellerQuestions")),
                    r, "sellerCategoryFirstId", "sellerCategoryFirstId"));
            return out;
        });
        routes.put("/app/api/config/AppConfigAction_checkVersion", r -> config("version"));
        routes.put("/app/api/config/getAllHotKeywordByLocationId", r -> {
            long city = r.num("locationId", 0);
            List<String> words = new ArrayList<>();
            for (JSONObject item : all("hotKeywords")) {
                long at = item.getLongValue("locationId");
                if (at == 0 || at == city) {
                    for (Object word : item.getJSONArray("keywords")) {
                        words.add(String.valueOf(word));
                    }
                }
            }
            JSONObject hot = new JSONObject();
            hot.put("title", "热门搜索");
            hot.put("keywords", words);
            JSONObject out = new JSONObject();
            for (String key : new String[]{"allKeywords", "homeKeywords", "communityKeywords", "storeKeywords",
                    "weddingPlaceKeywords", "planCaseKeywords", "photoKeywords", "weddingPhotosKeywords",
                    "travelPhotoKeywords", "weddingDressKeywords", "hostKeywords", "makeupKeywords",
                    "overseaKeywords", "videoKeywords"}) {
                out.put(key, hot);
            }
            return out;
        });
        routes.put("/app/api/config/LocationAction_getLocation", r -> nearestCity(r.dbl("longitude", 0), r.dbl("latitude", 0)));
        routes.put("/app/api/config/LocationAction_uploadLocation", r -> {
            JSONObject city = nearestCity(r.dbl("longitude", 0), r.dbl("latitude", 0));
            JSONObject user = currentUser(r);
            if (user != null && city != null) {
                user.put("cityId", city.getLongValue("locationId"));
                user.put("cityName", city.getString("locationName"));
            }
            return city;
        });

        /* ---------------- ads and home ---------------- */
        routes.put("/app/api/ad/AdAction_popupAdvert", r -> {
            JSONObject out = copy(config("popup"));
            out.put("adList", banners("popup", r.num("locationId", 0)));
            return out;
        });
        routes.put("/app/api/ad/AdAction_homePageAdvert", r -> {
            long city = r.num("locationId", 0);
            JSONObject out = new JSONObject();
            out.put("bannerList", banners("home", city));
            JSONArray recItems = new JSONArray();
            for (Object o : banners("homeAd", city)) {
                JSONObject slot = (JSONObject) o;
                JSONObject item = recItem(slot.getJSONObject("activity").getString("name"), slot.getString("picUrl"));
                item.put("activity", slot.getJSONObject("activity"));
                recItems.add(item);
            }
            JSONObject ad = new JSONObject();
            ad.put("recItems", recItems);
            JSONArray adList = new JSONArray();
            adList.add(ad);
            out.put("adList", adList);
            out.put("sugarList", list("sugar"));
            return out;
        });
        routes.put("/app/api/ad/getHomeDiaryStage", r -> list("diaryStages"));
        routes.put("/app/api/ad/AdAction_candyAdvert", r -> {
            int category = (int) r.num("viewType", 0);
            List<JSONObject> sellers = eq(all("sellers"), "sellerCategoryFirstId", category);
            JSONObject out = new JSONObject();
            out.put("bannerList", banners("candy", 0));
            JSONArray channels = new JSONArray();
            for (JSONObject channel : eq(all("channels"), "sellerCategoryFirstId", category)) {
                JSONObject c = new JSONObject();
                c.put("channelId", channel.getIntValue("channelId"));
                c.put("channelName", channel.getString("name"));
                c.put("channelType", channel.getIntValue("type"));
                channels.add(c);
            }
            out.put("channelList", channels);
            JSONArray places = new JSONArray();
            for (JSONObject place : eq(all("sellers"), "sellerCategoryFirstId", 2)) {
                places.add(recItem(place.getString("sellerName"), place.getString("coverImage")));
            }
            out.put("place", titled("热门场地", "placeList", places));
            JSONArray topics = new JSONArray();
            for (JSONObject topic : all("topics")) {
                topics.add(recItem(topic.getString("name"), topic.getString("imgUrl")));
            }
            out.put("topic", titled("热门话题", "topicList", topics));
            JSONArray sellerList = new JSONArray();
            sellerList.addAll(sellers);
            out.put("seller", titled("推荐商家", "sellerList", sellerList));
            List<JSONObject> diaries = new ArrayList<>();
            for (JSONObject article : eq(all("articles"), "category", 7)) {
                JSONObject s = find("sellers", "sellerId", article.getLongValue("sellerId"));
                if (category <= 0 || s != null && s.getIntValue("sellerCategoryFirstId") == category) {
                    diaries.add(article);
                }
            }
            out.put("diary", titled("精选日记", "diaryList", articles(diaries)));
            return out;
        });

        /* ---------------- users and login ---------------- */
        routes.put("/app/api/user/UserInfoAction_autoLogin", r -> {
            if (r.token == null || r.token.isEmpty()) {
                throw new ApiError(1, "未登录");
            }
            JSONObject user = currentUser(r);
            if (user == null) {
                throw new ApiError(-2, "登录已过期，请重新登录");
            }
            sessions().remove(r.token);
            return login(user);
        });
        Route userInfo = r -> {
            JSONObject user = currentUser(r);
            JSONObject out = new JSONObject();
            if (user != null) {
                JSONObject u = copy(user);
                u.put("token", r.token);
                out.put("token", r.token);
                out.put("user", u);
            }
            return out;
        };
        routes.put("/app/api/user/UserInfoAction_initUserInfo", userInfo);
        routes.put("/app/api/user/UserInfoAction_getUserInfo", userInfo);
        routes.put("/app/api/user/UserInfoAction_userHomePage", r -> {
            JSONObject out = new JSONObject();
            out.put("user", require("users", "userId", r.num("userId", 0), "用户"));
            return out;
        });
        routes.put("/app/api/user/UserInfoAction_logout", r -> {
            if (r.token != null) {
                sessions().remove(r.token);
            }
            return null;
        });
        routes.put("/app/api/user/UserInfoAction_sendCaptcha", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiError(1, "手机号格式不正确");
            }
            String code = issueCode(phone);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        routes.put("/app/api/user/UserInfoAction_thirdBindLogin", r -> {
            JSONObject user = userByCode(r.str("phone"), r.str("captcha"));
            if (r.str("nickname") != null && !r.str("nickname").isEmpty()) {
                user.put("nickName", r.str("nickname"));
            }
            user.put("openId", r.str("openId"));
            user.put("loginType", r.num("loginType", 0));
            JSONObject out = new JSONObject();
            out.put("user", login(user).getJSONObject("user"));
            return out;
        });
        routes.put("/app/api/user/UserInfoAction_getAllToken", r -> {
            JSONObject token = new JSONObject();
            token.put("status", 200);
            token.put("access_url", "/oss");
            token.put("Bucket_name", "wedding");
            token.put("Object_key", "upload/" + System.currentTimeMillis() + "/");
            token.put("AccessKeyId", "local");
            token.put("AccessKeySecret", "local");
            token.put("Security", "local");
            token.put("Expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
            JSONObject out = new JSONObject();
            out.put("imageToken", token);
            return out;
        });
        routes.put("/app/api/user/MessageAction_sendMessage", r -> {
            require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            record("messages", r);
            return null;
        });

        /* ---------------- products and combos ---------------- */
        routes.put("/app/api/product/ProductAction_productList", r -> {
            List<JSONObject> items = all("products");
            items = where(items, r, "sellerId", "sellerId");
            items = where(items, r, "productType", "type");
            items = where(items, r, "topicId", "topicId");
            items = where(items, r, "beanId", "beanId");
            items = where(items, r, "channelId", "channelId");
            items = inCity(items, r);
            items = priceRange(items, r.p.getJSONArray("priceRangeList"));
            return products(page(sorted(items, r, "price"), r));
        });
        routes.put("/app/api/product/ProductAction_firstGuessList", r -> {
            List<JSONObject> items = where(inCity(all("products"), r), r, "beanId", "beanId");
            items.sort((a, b) -> Double.compare(b.getDoubleValue("oldPrice") - b.getDoubleValue("price"),
                    a.getDoubleValue("oldPrice") - a.getDoubleValue("price")));
            return products(page(items, r));
        });
        routes.put("/app/api/product/ProductAction_productDetail", r -> {
            JSONObject product = require("products", "productId", r.num("productId", 0), "商品");
            JSONObject out = new JSONObject();
            out.put("productDetail", product(product));
            List<JSONObject> diaries = eq(eq(all("articles"), "productId", product.getLongValue("productId")), "category", 7);
            out.put("diaryBookCount", diaries.size());
            out.put("diaryBookList", articles(diaries));
            List<JSONObject> similar = others(eq(all("products"), "type", product.getIntValue("type")), "productId", product.getLongValue("productId"));
            out.put("similarList", products(similar));
            out.put("similarProductList", products(similar));
            return out;
        });
        routes.put("/app/api/package/ProductPackageAction_packageDetail", r -> {
            JSONObject combo = require("products", "productId", r.num("productId", 0), "套餐");
            long id = combo.getLongValue("productId");
            JSONObject out = new JSONObject();
            out.put("comboDetail", product(combo));
            JSONObject cases = new JSONObject();
            cases.put("packageCaseRespList", articles(eq(eq(all("articles"), "productId", id), "category", 4)));
            out.put("comboCaseList", cases);
            out.put("comboSingleItemList", new JSONObject());
            List<JSONObject> diaries = eq(eq(all("articles"), "productId", id), "category", 7);
            out.put("diaryBookCount", diaries.size());
            out.put("diaryBookList", articles(diaries));
            List<JSONObject> similar = others(eq(all("products"), "type", combo.getIntValue("type")), "productId", id);
            out.put("similarComboList", products(eq(similar, "isCombo", 1)));
            out.put("similarProductList", products(eq(similar, "isCombo", 0)));
            return out;
        });
        routes.put("/app/api/package/ProductPackageAction_caseList", r -> {
            require("products", "productId", r.num("productId", 0), "套餐");
            return articles(page(eq(eq(all("articles"), "productId", r.num("productId", 0)), "category", 4), r));
        });
        routes.put("/app/api/package/ProductPackageAction_comboList", r -> {
            List<JSONObject> items = eq(all("products"), "isCombo", 1);
            if (r.num("viewType", 0) > 0) {
                items = eq(items, "type", r.num("viewType", 0));
            }
            items = priceRange(inCity(items, r), r.p.getJSONArray("priceRangeList"));
            return products(page(sorted(items, r, "price"), r));
        });
        Route photoCombos = r -> {
            List<JSONObject> items = eq(eq(all("products"), "isCombo", 1), "type", 4);
            JSONObject out = new JSONObject();
            out.put("comboList", products(page(sorted(inCity(items, r), r, "price"), r)));
            return out;
        };
        routes.put("/app/api/package/ProductPackageAction_weddingPhotoComboList", photoCombos);
        routes.put("/app/api/package/ProductPackageAction_hotComboList", r -> {
            List<JSONObject> items = eq(all("products"), "isCombo", 1);
            items.sort((a, b) -> Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price")));
            JSONObject out = new JSONObject();
            out.put("comboList", products(page(items, r)));
            return out;
        });
        routes.put("/app/api/product/ProductAction_sameLike", r -> {
            JSONObject seller = require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            List<JSONObject> same = others(eq(all("sellers"), "sellerCategoryFirstId", seller.getIntValue("sellerCategoryFirstId")),
                    "sellerId", seller.getLongValue("sellerId"));
            JSONObject out = new JSONObject();
            out.put("sameSellerCount", same.size());
            JSONArray list = new JSONArray();
            list.addAll(same);
            out.put("sameSellerList", list);
            return out;
        });
        routes.put("/app/api/product/ProductAction_userServiceList", r -> {
            require("users", "userId", r.num("userId", 0), "用户");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject article : eq(all("articles"), "userId", r.num("userId", 0))) {
                JSONObject product = find("products", "productId", article.getLongValue("productId"));
                if (product != null && !items.contains(product)) {
                    items.add(product);
                }
            }
            return products(page(items, r));
        });
        routes.put("/app/api/product/ProductAction_weddingDressRec", r -> rec("candy", 9, "dressList"));
        routes.put("/app/api/product/ProductAction_weddingPhotoRec", r -> rec("candy", 4, "photoList"));

        /* ---------------- articles and search ---------------- */
        routes.put("/app/api/article/searchArticleList", r -> {
            List<JSONObject> items = all("articles");
            items = where(items, r, "category", "category");
            items = where(items, r, "beanId", "viewType");
            items = where(items, r, "topicId", "topicId");
            items = where(items, r, "sellerId", "sellerId");
            items = where(items, r, "productId", "productId");
            items = where(items, r, "diaryStageTopicId", "diaryStageTopicId");
            items = search(inCity(items, r), r, "title", "content");
            return articles(page(sorted(items, r, "score"), r));
        });
        routes.put("/app/api/search/HomeSearchAction_searchArticleList", routes.get("/app/api/article/searchArticleList"));
        routes.put("/app/api/article/searchDiaryList", r -> {
            List<JSONObject> items = eq(all("articles"), "category", 7);
            items = where(items, r, "viewType", "viewType");
            if ("true".equals(String.valueOf(r.p.get("essence")))) {
                items = eq(items, "essenceStatus", 1);
            }
            items = inCity(items, r);
            return articles(page(sorted(items, r, "score"), r));
        });
        routes.put("/app/api/search/HomeSearchAction_searchProductList", r -> {
            List<JSONObject> items = where(all("products"), r, "channelId", "channelId");
            items = where(items, r, "beanId", "beanId");
            items = where(items, r, "category", "category");
            items = search(inCity(items, r), r, "title", "typeName");
            items = priceRange(items, r.p.getJSONArray("priceRangeList"));
            return products(page(sorted(items, r, "price"), r));
        });
        routes.put("/app/api/search/HomeSearchAction_associateWord", r -> {
            JSONArray out = new JSONArray();
            String keyword = r.str("keyword");
            if (keyword == null || keyword.isEmpty()) {
                return out;
            }
            for (JSONObject item : search(all("products"), r, "title")) {
                out.add(item.getString("title"));
            }
            for (JSONObject item : search(all("sellers"), r, "sellerName")) {
                out.add(item.getString("sellerName"));
            }
            for (JSONObject item : search(all("articles"), r, "title")) {
                out.add(item.getString("title"));
            }
            return out;
        });
        routes.put("/app/api/search/HomeSearchAction_searchAll", r -> {
            JSONObject out = new JSONObject();
            JSONArray sellers = new JSONArray();
            sellers.addAll(page(search(inCity(all("sellers"), r), r, "sellerName", "address", "sellerCategoryFirstName"), r));
            out.put("sellerList", sellers);
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject item : all("articles")) {
                // posts, works and long articles
                if (item.getIntValue("category") == 8 || item.getIntValue("category") == 6 || item.getIntValue("category") == 9) {
                    posts.add(item);
                }
            }
            out.put("postList", articles(page(search(posts, r, "title", "content"), r)));
            out.put("diaryList", articles(page(search(eq(all("articles"), "category", 7), r, "title", "content", "diaryFirstRow"), r)));
            out.put("productList", products(page(search(inCity(all("products"), r), r, "title", "typeName"), r)));
            return out;
        });
        routes.put("/app/api/search/HomeSearchAction_searchAd", r -> {
            JSONObject out = new JSONObject();
            List<JSONObject> sellers = search(all("sellers"), r, "sellerName", "sellerCategoryFirstName");
            if (r.str("keyword") != null && !r.str("keyword").isEmpty() && !sellers.isEmpty()) {
                JSONObject seller = sellers.get(0);
                out.put("seller", seller);
                JSONObject item = recItem(seller.getString("sellerName"), seller.getString("coverImage"));
                // the ad opens the search ad slot's activity of the seller's city
                for (Object slot : banners("searchAd", seller.getLongValue("cityId"))) {
                    item.put("activity", ((JSONObject) slot).getJSONObject("activity"));
                }
                out.put("recItem", item);
            }
            return out;
        });

        /* ---------------- channels ---------------- */
        routes.put("/app/api/channel/ChannelAction_channel", r -> {
            JSONObject channel = require("channels", "channelId", r.num("channelId", 0), "频道");
            JSONObject out = new JSONObject();
            out.put("channel", channelIndex(channel));
            JSONObject related = find("channels", "channelId", channel.getLongValue("parentId"));
            if (related == null) {
                List<JSONObject> children = eq(all("channels"), "parentId", channel.getLongValue("channelId"));
                related = children.isEmpty() ? null : children.get(0);
            }
            out.put("recChannelRelated", related == null ? null : channelIndex(related));
            JSONArray recItems = new JSONArray();
            for (JSONObject product : eq(all("products"), "channelId", channel.getLongValue("channelId"))) {
                recItems.add(recItem(product.getString("title"), product.getString("coverImage")));
            }
            JSONObject ad = new JSONObject();
            ad.put("recItems", recItems);
            JSONArray rec = new JSONArray();
            rec.add(ad);
            out.put("rec", rec);
            return out;
        });

        /* ---------------- sellers and places ---------------- */
        Route sellerList = r -> {
            List<JSONObject> items = all("sellers");
            items = where(items, r, "sellerCategoryFirstId", "sellerCategoryFirstId");
            items = where(items, r, "categoryId", "categoryId");
            items = search(inCity(items, r), r, "sellerName", "address");
            long tables = r.num("tableNum", 0);
            if (tables > 0) {
                List<JSONObject> fit = new ArrayList<>();
                for (JSONObject s : items) {
                    if (s.getIntValue("tableMin") <= tables && s.getIntValue("tableMax") >= tables) {
                        fit.add(s);
                    }
                }
                items = fit;
            }
            JSONArray out = new JSONArray();
            out.addAll(page(sorted(items, r, "priceMin"), r));
            return out;
        };
        routes.put("/app/api/seller/SellerAction_businessSellerList", sellerList);
        routes.put("/app/api/seller/SellerAction_categorySellerList", sellerList);
        routes.put("/app/api/seller/SellerAction_placeSellerList", r -> {
            r.p.put("sellerCategoryFirstId", 2);
            return sellerList.handle(r);
        });
        routes.put("/app/api/seller/SellerAction_businessDetailInfoV1", r -> {
            JSONObject seller = require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            long id = seller.getLongValue("sellerId");
            JSONObject out = copy(seller);
            List<JSONObject> mine = eq(all("products"), "sellerId", id);
            out.put("productList", products(eq(mine, "isCombo", 0)));
            out.put("comboList", products(eq(mine, "isCombo", 1)));
            out.put("productCount", mine.size());
            out.put("comboCount", out.getJSONArray("comboList").size());
            out.put("caseList", articles(eq(eq(all("articles"), "sellerId", id), "category", 4)));
            out.put("diaryList", articles(eq(eq(all("articles"), "sellerId", id), "category", 7)));
            out.put("essayList", articles(eq(eq(all("articles"), "sellerId", id), "category", 8)));
            List<JSONObject> appraises = eq(all("appraises"), "sellerId", id);
            out.put("appraiseList", articles(appraises));
            out.put("appraiseCount", appraises.size());
            out.put("isFocused", isFavourite("seller", id) ? 1 : 0);
            return out;
        });
        routes.put("/app/api/seller/SellerAction_placeDetailInfoV1", r -> {
            JSONObject seller = require("sellers", "sellerId", r.num("sellerId", 0), "场地");
            long id = seller.getLongValue("sellerId");
            JSONObject out = copy(seller);
            out.put("caseList", articles(eq(eq(all("articles"), "sellerId", id), "category", 4)));
            List<JSONObject> appraises = eq(all("appraises"), "sellerId", id);
            out.put("appraiseList", articles(appraises));
            out.put("appraiseCount", appraises.size());
            JSONArray menus = new JSONArray();
            menus.addAll(eq(all("menus"), "sellerId", id));
            out.put("menuList", menus);
            JSONArray halls = new JSONArray();
            halls.addAll(eq(all("places"), "sellerId", id));
            out.put("placeList", halls);
            out.put("albumCount", halls.size());
            out.put("comboList", products(eq(eq(all("products"), "sellerId", id), "isCombo", 1)));
            out.put("isFocused", isFavourite("seller", id) ? 1 : 0);
            return out;
        });
        routes.put("/app/api/place/PlaceAction_placeHome", r -> {
            JSONObject out = new JSONObject();
            out.put("bannerList", banners("place", 0));
            JSONArray recs = new JSONArray();
            for (JSONObject place : eq(all("sellers"), "sellerCategoryFirstId", 2)) {
                recs.add(recItem(place.getString("sellerName"), place.getString("coverImage")));
            }
            out.put("recPlaceList", recs);
            return out;
        });
        routes.put("/app/api/place/PlaceAction_placeKeywords", r -> {
            JSONObject out = copy(data().getJSONObject("placeKeywords"));
            JSONArray names = new JSONArray();
            for (JSONObject place : eq(all("sellers"), "sellerCategoryFirstId", 2)) {
                names.add(place.getString("sellerName"));
            }
            out.put("placeNameList", names);
            return out;
        });
        routes.put("/app/api/place/PlaceAction_placeItem", r -> {
            JSONObject hall = require("places", "guid", r.num("placeId", 0), "宴会厅");
            if (r.num("sellerId", 0) > 0 && hall.getLongValue("sellerId") != r.num("sellerId", 0)) {
                throw new ApiError(1, "宴会厅不属于该场地");
            }
            JSONObject out = copy(hall);
            JSONArray images = new JSONArray();
            JSONObject cover = new JSONObject();
            cover.put("url", hall.getString("coverImage"));
            images.add(cover);
            out.put("images", images);
            out.put("imageSize", images.size());
            List<JSONObject> cases = eq(eq(all("articles"), "sellerId", hall.getLongValue("sellerId")), "category", 4);
            out.put("caseList", articles(cases));
            out.put("caseCount", cases.size());
            Calendar now = Calendar.getInstance();
            out.put("orders", calendar(hall.getLongValue("sellerId"), hall.getLongValue("guid"),
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
            return out;
        });
        routes.put("/app/api/place/PlaceAction_menuDetail", r -> require("menus", "_id", r.str("menuId"), "菜单"));
        routes.put("/app/api/place/PlaceAction_placeCalendar", r -> {
            require("sellers", "sellerId", r.num("sellerId", 0), "场地");
            return calendar(r.num("sellerId", 0), r.num("placeId", 0), (int) r.num("year", 0), (int) r.num("month", 0));
        });

        /* ---------------- evaluations ---------------- */
        routes.put("/app/api/appraise/AppraiseAction_appraiseList", r -> {
            List<JSONObject> items = where(all("appraises"), r, "sellerId", "sellerId");
            items = where(items, r, "productId", "productId");
            if (r.num("onlyPicture", 0) > 0) {
                List<JSONObject> withPictures = new ArrayList<>();
                for (JSONObject item : items) {
                    JSONArray pictures = item.getJSONArray("pictures");
                    if (pictures != null && !pictures.isEmpty()) {
                        withPictures.add(item);
                    }
                }
                items = withPictures;
            }
            items.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return articles(page(items, r));
        });
        routes.put("/app/api/appraise/AppraiseAction_publishAppraise", r -> {
            JSONObject user = currentUser(r);
            JSONArray sellers = r.p.getJSONArray("sellerList");
            if (sellers == null || sellers.isEmpty()) {
                throw new ApiError(1, "请选择商家");
            }
            for (Object o : sellers) {
                JSONObject s = (JSONObject) o;
                long sellerId = s.getLongValue("sellerId");
                require("sellers", "sellerId", sellerId, "商家");
                JSONObject item = new JSONObject(true);
                item.put("articleId", nextId());
                item.put("sellerId", sellerId);
                item.put("userId", user != null ? user.getLongValue("userId") : r.num("userId", 0));
                item.put("score", s.containsKey("score") ? s.get("score") : s.get("rating"));
                // stored as the essay body the evaluation lists read
                JSONObject body = new JSONObject();
                body.put("content", r.str("content"));
                item.put("content", body.toJSONString());
                item.put("pictures", r.p.get("pictures"));
                item.put("address", r.str("address"));
                item.put("createTime", System.currentTimeMillis());
                list("appraises").add(item);
                System.out.println("[backend] appraises <- " + JSON.toJSONString(item));
            }
            return null;
        });

        /* ---------------- appointments, favourites, events ---------------- */
        Route appoint = r -> {
            if (r.num("sellerType", 0) == 11) {
                // a case or work: its id comes as sellerId; the appointment is the planner's
                JSONObject article = require("articles", "articleId", r.str("sellerId"), "内容");
                r.p.put("articleId", article.getLongValue("articleId"));
                r.p.put("sellerId", article.getLongValue("sellerId"));
                r.p.remove("productId");
            }
            Object sellerIds = r.p.get("sellerId");
            if (sellerIds instanceof JSONArray) {
                for (Object id : (JSONArray) sellerIds) {
                    require("sellers", "sellerId", id, "商家");
                }
            } else if (r.num("sellerId", 0) > 0) {
                require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            }
            record("appointments", r);
            r.msg = "预约成功，商家会尽快与您联系";
            return null;
        };
        routes.put("/app/api/appoint/AppointAction_appoint", appoint);
        routes.put("/app/api/appoint/AppointAction_activityAppoint", appoint);
        routes.put("/app/api/appoint/AppointAction_reserveSellers", r -> {
            JSONArray ids = r.p.getJSONArray("sellerIds");
            if (ids == null || ids.isEmpty()) {
                throw new ApiError(1, "请选择商家");
            }
            for (Object id : ids) {
                require("sellers", "sellerId", id, "商家");
            }
            record("appointments", r);
            return null;
        });
        routes.put("/app/api/appoint/AppointAction_appointPlace", r -> {
            JSONObject hall = require("places", "guid", r.num("placeId", 0), "宴会厅");
            addBookings(hall, r.p.getJSONArray("lunchTimes"), 1);
            addBookings(hall, r.p.getJSONArray("dinnerTimes"), 2);
            record("appointments", r);
            return null;
        });
        routes.put("/app/api/appoint/AppointAction_queryCalendar", r -> {
            JSONArray ids = r.p.getJSONArray("sellerIds");
            if (ids != null) {
                for (Object id : ids) {
                    require("sellers", "sellerId", id, "场地");
                }
            }
            record("appointments", r);
            return null;
        });
        routes.put("/app/api/seller/SellerAction_refuseRecommend", r -> {
            record("refusals", r);
            return null;
        });
        routes.put("/app/api/seller/SellerAction_bindNumber", r -> {
            JSONObject seller = require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            String phone = r.str("phone") == null ? "" : r.str("phone");
            String tail = phone.length() >= 4 ? phone.substring(phone.length() - 4) : "0000";
            JSONObject out = new JSONObject();
            out.put("phone", String.format("170%04d%s", seller.getLongValue("sellerId") % 10000, tail));
            record("numberBindings", r).put("virtualPhone", out.getString("phone"));
            return out;
        });
        routes.put("/app/api/event/EventAction_uploadEvents", r -> {
            record("events", r);
            JSONObject out = new JSONObject();
            out.put("reportSize", config("appconfig").getIntValue("reportSize"));
            return out;
        });
        routes.put("/app/api/event/EventAction_userAction", r -> {
            record("userActions", r);
            return null;
        });

        OldRoutes.define(routes);
    }

    /* ---------------- helpers of the routes ---------------- */

    static JSONObject data() {
        return BackendServer.dataObject();
    }

    static Map<String, Long> sessions() {
        return BackendServer.sessionMap();
    }

    static long nextId() {
        return BackendServer.newId();
    }

    static String issueCode(String phone) {
        return BackendServer.issueCode(phone);
    }

    static List<JSONObject> toList(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static JSONObject titled(String title, String key, JSONArray list) {
        JSONObject out = new JSONObject();
        out.put("title", title);
        out.put(key, list);
        return out;
    }

    static JSONObject channelIndex(JSONObject channel) {
        JSONObject out = new JSONObject();
        out.put("channelId", channel.getLongValue("channelId"));
        out.put("name", channel.getString("name"));
        out.put("type", channel.getIntValue("type"));
        return out;
    }

    static List<JSONObject> others(List<JSONObject> items, String idField, long id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.getLongValue(idField) != id) {
                out.add(item);
            }
        }
        return out;
    }

    /** Items priced inside one of the ranges ({min, max}, max 0: no upper bound); all when none. */
    static List<JSONObject> priceRange(List<JSONObject> items, JSONArray ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            double price = item.getDoubleValue("price");
            for (Object o : ranges) {
                JSONObject range = (JSONObject) o;
                double min = range.getDoubleValue("min");
                double max = range.getDoubleValue("max");
                if (price >= min && (max <= 0 || price <= max)) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** Banners, topic recommendations and the products of one category (dress 9, photo 4). */
    static JSONObject rec(String bannerPlace, int category, String listKey) {
        JSONObject out = new JSONObject();
        out.put("bannerList", banners(bannerPlace, 0));
        JSONArray recs = new JSONArray();
        int index = 0;
        for (JSONObject topic : all("topics")) {
            JSONObject rec = new JSONObject();
            rec.put("title", topic.getString("name"));
            rec.put("picUrl", topic.getString("imgUrl"));
            rec.put("firstTagIndex", index++);
            recs.add(rec);
        }
        out.put("recList", recs);
        out.put(listKey, products(eq(all("products"), "type", category)));
        return out;
    }

    static void addBookings(JSONObject hall, JSONArray times, int orderType) {
        if (times == null) {
            return;
        }
        for (Object time : times) {
            JSONObject booking = new JSONObject(true);
            booking.put("sellerId", hall.getLongValue("sellerId"));
            booking.put("guid", hall.getLongValue("guid"));
            booking.put("dayTime", Long.parseLong(String.valueOf(time)));
            booking.put("orderType", orderType);
            list("calendar").add(booking);
        }
    }

    /** Marks (status 1) or unmarks (0) an object of a type as the user's favourite. */
    static Object favourite(Req r) {
        String type = r.str("type");
        String name = "seller".equals(type) ? "sellers" : "product".equals(type) ? "products" : "articles";
        String idField = "seller".equals(type) ? "sellerId" : "product".equals(type) ? "productId" : "articleId";
        return PlaceRoutes.mark(r, new String[]{type, name, idField}, "objectId", r.num("status", 1) == 1);
    }
}
