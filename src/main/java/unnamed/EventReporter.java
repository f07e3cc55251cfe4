/*
 * Records user-action events and sends them to the server in batches. A caller starts an Event
 * with newEvent(), fills it through the chained add methods and calls onClick(), which stamps the
 * time and passes the event to onEventClick. onEventClick saves the event as JSON on a pool
 * thread, counts the stored rows, and once the count reaches the threshold loads all rows and
 * uploads them under a shared public header. The static current field is the one builder that
 * every Event method writes to, so each event must be finished before the next newEvent().
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.mhl.dao.MHLEventItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.dream.wedding.net.callback.NetCallBack;

public class EventReporter {

    public static final String TAG = "MHLEvent";

    public static class Event implements Serializable {

        public String event;    //事件编码
        public String time;     //事件触发时间 单位（ms）
        public String fromPage; //触发时的页面编号
        public String toPage;   //跳转到的页面编号
        public HashMap<String, Object> info; //额外的信息

        /**
         * The add methods write to the static current, not to this, and they return current. On an
         * Event obtained from newEvent() these are the same object.
         */
        public Event addEvent(String event) {
            current.event = event;
            return current;
        }

        public Event addInfo(String key, Object value) {
            if (current.info == null) current.info = new HashMap<>();
            current.info.put(key, value);
            return current;
        }

        public Event addInfo(HashMap<String, Object> map) {
            if (current.info == null) current.info = new HashMap<>();
            current.info.putAll(map);
            return current;
        }

        public Event addFromPage(String fromPage) {
            current.fromPage = fromPage;
            return current;
        }

        public Event addToPage(String toPage) {
            current.toPage = toPage;
            return current;
        }

        /**
         * The event is sent only when at least one of info, event, fromPage or toPage has content;
         * if all four are empty it is dropped without notice. synchronized locks this instance,
         * not the static current.
         */
        public synchronized void onClick() {
            //有内容时记录触发时间并上报
            if ((null != current.info && !current.info.isEmpty())
                    || !CommonUtils.isEmpty(current.event)
                    || !CommonUtils.isEmpty(current.fromPage)
                    || !CommonUtils.isEmpty(current.toPage)) {
                current.time = String.valueOf(System.currentTimeMillis());
                EventReporter.onEventClick(current);
            }
        }
    }

    /**
     * Shared builder that each newEvent() call replaces.
     */
    private static Event current;

    public static Event newEvent() {
        current = new Event();
        return current;
    }

    /**
     * Starts a new event, as newEvent() does.
     */
    public static Event getInstance() {
        return newEvent();
    }

    private static void onEventClick(final Event event) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EventDbHelper.save(JSON.toJSONString(event));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The save runs on the pool, while this count runs at once on the calling thread, so the
        // count reflects whatever rows were stored by then.
        long count = EventDbHelper.count();
        Logger.e(TAG, "统计事件需要上传条数：【" + count + "】");
        // A logged-out user has a threshold of 0, so every event uploads all stored rows. A
        // logged-in user uses the saved eventReportSize, default 5: with 4 rows nothing is sent,
        // and with 5 all rows are sent.
        if (count >= ((UserSession.isLoggedIn() ? Prefs.getInt("eventReportSize", 5) : 0))) {
            List<MHLEventItem> list = EventDbHelper.loadAll();
            upload(list);
        }
    }

    private static synchronized void upload(final List<MHLEventItem> events) {
        if (!CommonUtils.isNetworkAvailable()) {
            return;
        }
        Logger.e(TAG, "统计事件正在上传数：【" + events.size() + "】");

        // Rows are marked with state 1 before sending. onFailure sets them back to 0, while a
        // server error keeps them at 1.
        EventDbHelper.updateState(events, 1);
        ApiClient.uploadEvents(buildPayload(events), new NetCallBack() {
            @Override
            public void onError(Object result, String msg, int errorCode) {
                onUploadError((EventSizeResponse) result, msg, errorCode);
            }

            @Override
            public void onResponse(Object result, String msg, int errorCode) {
                onUploadSuccess((EventSizeResponse) result, msg, errorCode);
            }

            @Override
            public void onFailure(Throwable e) {
                EventDbHelper.updateState(events, 0);
                Logger.e("==统计上传失败==", "=FAILURE=");
            }

            public void onUploadError(EventSizeResponse result, String msg, int errorCode) {
                EventDbHelper.updateState(events, 1);
                Logger.e("==统计上传失败==", "=ERROR=");
            }

            public void onUploadSuccess(EventSizeResponse result, String msg, int errorCode) {
                // The sent rows are deleted. The threshold is replaced only when the response
                // carries a positive reportSize; a value of 0 or below keeps the old threshold.
                EventDbHelper.delete(events);
                if (null != result && null != result.resp) {
                    if (result.resp.reportSize > 0) {
                        Prefs.putInt("eventReportSize", result.resp.reportSize);//设置事件达到多少条之后进行上传
                        Prefs.save();
                    }
                }
                Logger.e("==统计上传成功==", "=SUCCESS=");
            }
        });

    }

    /**
     * The body has two keys. public holds a PublicInfo snapshot of device, user and location, and
     * events holds the stored rows parsed back from JSON, with any row that parses to null
     * skipped.
     */
    private static HashMap<String, Object> buildPayload(List<MHLEventItem> entities) {
        HashMap<String, Object> map = new HashMap<>();
        PublicInfo publicInfo = new PublicInfo();
        publicInfo.logTime = String.valueOf(System.currentTimeMillis());
        publicInfo.deviceId = RomUtils.getInstance().getDeviceId();
        publicInfo.platform = "1";
        publicInfo.channel = RomUtils.getInstance().getChannel();
        publicInfo.appVer = GuideKeys.getAppVersion();
        publicInfo.osVer = Build.VERSION.RELEASE;
        // userId, provinceId and cityId are sent as an empty string when the value is not
        // positive; for example, a userId of 0 is sent empty.
        publicInfo.userId = String.valueOf(UserSession.getUserId() > 0 ? String.valueOf(UserSession.getUserId()) : "");
        publicInfo.sex = String.valueOf(UserSession.getSex());
        publicInfo.provinceId = String.valueOf(LocationUtil.provinceId > 0 ? String.valueOf(LocationUtil.provinceId) : "");
        publicInfo.cityId = String.valueOf(LocationUtil.cityId > 0 ? String.valueOf(LocationUtil.cityId) : "");
        publicInfo.phone = UserSession.getPhone();
        map.put("public", publicInfo);
        List<Event> events = new ArrayList<>();
        for (MHLEventItem entity : entities) {
            Event tmp = JSON.parseObject(entity.getEvent(), Event.class);
            if (null != tmp) events.add(tmp);
        }
        map.put("events", events);
        return map;
    }
}
