/*
 * Buffers custom events in a local database and uploads them in batches. onEvent stores an event
 * as JSON on a pool thread, then, holding the class lock, counts unsent rows and uploads 20 of
 * them once more than 20 are waiting. checkPublishing sends again the rows left in the publishing
 * state. uploadLog marks a batch as publishing and sends it; any server reply deletes the batch,
 * while a failed request or a missing network puts it back to unsent.
 */
package com.dream.wedding.statistics;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.controller.AppConfigController;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.db.stat.StatDBHelper;
import com.dream.wedding.tools.thread.CommonThreadPool;
import com.mhl.dao.Stat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MhlEventStat {
    public static final String TAG = "MhlEventStat";

    public static void onEvent(final String eventId, final HashMap<String, ?> values) {

        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A failed insert is only printed; the count-and-upload step below still runs.
                try {
                    String res = JSON.toJSONString(values);
                    StatDBHelper.insert(eventId, res);
                    Logger.d(TAG, "onEvent " + "插入数据：【" + eventId + "】【" + res + "】");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This block and the static synchronized uploadLog both lock MhlEventStat.class,
                // so counting, selecting and the move to publishing happen as one step per thread.
                synchronized (MhlEventStat.class) {
                long count = StatDBHelper.getCountByState(StatDBHelper.STATE_UN_PUBLISH);
                Logger.d(TAG, "onEvent " + "未发送条数：【" + count + "】");

                //当未上传记录超过20条时，会发起一次上传
                if (count > 20) {
                    // Example: with 21 unsent rows the count passes, 20 rows are taken and sent,
                    // and 1 stays unsent; with exactly 20 nothing is sent yet.
                    List<Stat> stats = StatDBHelper.getStatsByPublishState(20, StatDBHelper.STATE_UN_PUBLISH);
                    uploadLog(stats);
                }
                }
            }
        });
    }

    public static void checkPublishing() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //应用启动时取出全部处于发送中状态的记录并重新上传
                List<Stat> statsByPublishState = StatDBHelper.getStatsByPublishState(-1, StatDBHelper.STATE_PUBLISHING);
                // Passes -1 as the first argument where onEvent passes 20.
                Logger.d(TAG, "应用启动 checkPublishing 未发送数量：【" + statsByPublishState.size() + "】");
                // Nothing is sent when no row is in the publishing state.
                if (!ToolBox.isEmpty(statsByPublishState)) {
                    uploadLog(statsByPublishState);
                }
            }
        });
    }

    /**
     * 上传日志
     */
    private synchronized static void uploadLog(final List<Stat> stats) {
        // Without a network the batch goes back to unsent, so rows that checkPublishing took from
        // the publishing state also return to the unsent pool.
        boolean checkNet = ToolBox.isCheckNet();
        if (!checkNet) {
            StatDBHelper.updateState(stats, StatDBHelper.STATE_UN_PUBLISH);
            return;
        }
        Logger.d(TAG, "uploadLog 日志上传：【" + stats.size() + "】");
        // The rows are marked publishing before the request, while the class lock is still held,
        // so a later onEvent counting unsent rows skips them, and rows stuck here are the ones
        // checkPublishing queries.
        StatDBHelper.updateState(stats, StatDBHelper.STATE_PUBLISHING);

        HashMap<String, Object> uploadParams = new HashMap<>();
        List<StatPojo> values = new ArrayList<>();
        for (Stat item : stats) {
            StatPojo statPojo = new StatPojo();
            statPojo.action = item.getAction();
            // The stored value is JSON text; parsing it back nests it as a JSON object in the
            // request instead of a quoted string.
            statPojo.value = JSON.parse(item.getValue());
            values.add(statPojo);
        }

        // The whole batch goes under this exact key in the upload parameters.
        uploadParams.put("staticstic_list", values);

        AppConfigController.uploadStatisticLog(uploadParams, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable t) {
                // A failed request returns the rows to unsent, so a later batch picks them up.
                StatDBHelper.updateState(stats, StatDBHelper.STATE_UN_PUBLISH);
                Logger.d(TAG, "uploadLog onFailure：【" + "】");
            }

            @Override
            public void onError(RootPojo errorPojo, String msg, int status) {
                // An error reply deletes the batch just as a success does, so those rows are not
                // sent again.
                StatDBHelper.delete(stats);
                Logger.d(TAG, "uploadLog onError：【" + "】");
            }

            @Override
            public void onResponse(RootPojo responsePojo, String msg, int status) {
                StatDBHelper.delete(stats);
                Logger.d(TAG, "uploadLog onResponse：【" + "】");
            }
        });
    }


    /**
     * One upload entry per stored row: the event id and its parsed JSON value.
     */
    public static class StatPojo {

        public String action;
        public Object value;

    }
}
