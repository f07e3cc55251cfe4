/*
 * Stand-in for the app's backend server, seller part (see BackendServer): the counts of the
 * seller page, the evaluation filters (all, with pictures, good / medium / bad) and the list by
 * filter, the checks of a published evaluation (text and stars), and an OSS-like object store:
 * the upload token points the OSS SDK at this server, which keeps the PUT files and serves them.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

class SellerRoutes {

    /** Filter kinds of the evaluation list: 1 with pictures, 2 by score (tagId 1 good, 2 medium, 3 bad). */
    static final int TAG_PICTURES = 1;
    static final int TAG_SCORE = 2;

    /** Uploaded objects: path (/bucket/key) -> bytes. */
    private static final Map<String, byte[]> objects = new HashMap<>();
    /** The address the app reaches this server at (from its last request's Host header). */
    private static String host = "127.0.0.1";

    static void define(Map<String, Route> routes) {
        Route detail = routes.get("/app/api/seller/SellerAction_businessDetailInfoV1");
        routes.put("/app/api/seller/SellerAction_businessDetailInfoV1", r -> {
            JSONObject out = (JSONObject) detail.handle(r);
            long id = out.getLongValue("sellerId");
            List<JSONObject> articles = eq(all("articles"), "sellerId", id);
            out.put("caseCount", eq(articles, "category", 4).size());
            out.put("diaryCount", eq(articles, "category", 7).size());
            out.put("essayCount", eq(articles, "category", 8).size());
            out.put("appointTotalCount", PlaceRoutes.appointments(id));
            out.put("evaluateFilterList", filters(id));
            return out;
        });

        routes.put("/app/api/appraise/AppraiseAction_filterWords", r -> {
            require("sellers", "sellerId", r.num("sellerId", 0), "商家");
            JSONObject out = new JSONObject();
            out.put("evaluateFilterList", filters(r.num("sellerId", 0)));
            return out;
        });

        Route list = routes.get("/app/api/appraise/AppraiseAction_appraiseList");
        routes.put("/app/api/appraise/AppraiseAction_appraiseList", r -> {
            int tagType = (int) r.num("tagType", 0);
            if (tagType == 0) {
                return list.handle(r);
            }
            List<JSONObject> items = byTag(where(all("appraises"), r, "sellerId", "sellerId"), tagType, (int) r.num("tagId", 0));
            items.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return articles(page(items, r));
        });

        Route publish = routes.get("/app/api/appraise/AppraiseAction_publishAppraise");
        routes.put("/app/api/appraise/AppraiseAction_publishAppraise", r -> {
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(1, "请填写评价内容");
            }
            JSONArray sellers = r.p.getJSONArray("sellerList");
            if (sellers != null) {
                for (Object o : sellers) {
                    if (((JSONObject) o).getIntValue("score") <= 0) {
                        throw new ApiError(1, "请为商家打分");
                    }
                }
            }
            return publish.handle(r);
        });

        Route token = routes.get("/app/api/user/UserInfoAction_getAllToken");
        routes.put("/app/api/user/UserInfoAction_getAllToken", r -> {
            JSONObject out = (JSONObject) token.handle(r);
            JSONObject image = out.getJSONObject("imageToken");
            image.put("access_url", "http://" + host + "/" + image.getString("Bucket_name") + "/");
            return out;
        });
    }

    /** 全部 and the filters that match at least one of the seller's evaluations, with counts. */
    static JSONArray filters(long sellerId) {
        List<JSONObject> items = eq(all("appraises"), "sellerId", sellerId);
        JSONArray out = new JSONArray();
        out.add(filter("全部", 0, 0, items.size()));
        String[] names = {"有图", "好评", "中评", "差评"};
        int[][] tags = {{TAG_PICTURES, 1}, {TAG_SCORE, 1}, {TAG_SCORE, 2}, {TAG_SCORE, 3}};
        for (int i = 0; i < names.length; i++) {
            int count = byTag(items, tags[i][0], tags[i][1]).size();
            if (count > 0) {
                out.add(filter(names[i], tags[i][0], tags[i][1], count));
            }
        }
        return out;
    }

    static JSONObject filter(String name, int tagType, int tagId, int count) {
        JSONObject f = new JSONObject(true);
        f.put("name", name);
        f.put("tagType", tagType);
        f.put("tagId", tagId);
        f.put("count", count);
        return f;
    }

    /** The evaluations a filter keeps: with pictures; score 4-5 good, 3 medium, 1-2 bad. */
    static List<JSONObject> byTag(List<JSONObject> items, int tagType, int tagId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            JSONArray pictures = item.getJSONArray("pictures");
            int score = item.getIntValue("score");
            boolean keep;
            if (tagType == TAG_PICTURES) {
                keep = pictures != null && !pictures.isEmpty();
            } else if (tagType == TAG_SCORE) {
                keep = tagId == 1 ? score >= 4 : tagId == 2 ? score == 3 : score <= 2;
            } else {
                keep = true;
            }
            if (keep) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * The object store: a PUT keeps the body under its path and answers as OSS does (200 with an
     * ETag); a GET of a kept path returns it. Other requests are left to the API (false).
     */
    static boolean serveObject(HttpExchange ex) throws IOException {
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        boolean put = "PUT".equals(ex.getRequestMethod());
        byte[] body;
        synchronized (objects) {
            if (!put && !objects.containsKey(path)) {
                // The SDK may leave the bucket or key prefix out of the path it PUTs to; a GET
                // of the url the app keeps (access_url + key) ends with that path.
                for (String kept : objects.keySet()) {
                    if (path.endsWith(kept)) {
                        path = kept;
                        break;
                    }
                }
            }
            if (!put && !objects.containsKey(path)) {
                if (hostHeader != null && !hostHeader.isEmpty()) {
                    host = hostHeader;
                }
                return false;
            }
            if (put) {
                body = readBody(ex.getRequestBody());
                objects.put(path, body);
                System.out.println("[backend] object <- " + path + " (" + body.length + " bytes)");
            } else {
                body = objects.get(path);
            }
        }
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(System.nanoTime()));
        if (put) {
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
        return true;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
