/*
 * Parses an event from JSON with key, image key, title, begin and end times, address and body.
 * Every key is required, and a failure is logged and yields null. The class has no setters and
 * exposes getters for everything but its key.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 活动图片Pk
     */
    private String imagePk;

    /**
     * 活动标题
     */
    private String title;

    /**
     * 活动开始时间
     */
    private long beginTime;

    /**
     * 活动结束时间
     */
    private long endTime;

    /**
     * 活动举办地点
     */
    private String address;

    /**
     * 活动详情
     */
    private String body;

    /**
     * 从JSON数据转换成对象
     *
     * @param jsonObject Json数据
     * @return 活动对象，解析失败时为null
     */
    public static Event fromJson(JSONObject jsonObject) {
        Event event = null;
        // A null argument returns null without logging.
        if (jsonObject != null) {
            try {
                // Filled in aside and assigned only after all seven reads, so no partial event is
                // returned.
                Event parsed = new Event();
                parsed.pk = jsonObject.getString("Pk");
                parsed.imagePk = jsonObject.getString("ImagePk");
                parsed.title = jsonObject.getString("Title");
                // The times are copied as longs with no conversion.
                parsed.beginTime = jsonObject.getLong("BeginTime");
                parsed.endTime = jsonObject.getLong("EndTime");
                parsed.address = jsonObject.getString("Address");
                parsed.body = jsonObject.getString("Body");
                event = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return event;
    }

    /**
     * 获取活动图片Pk
     *
     * @return 活动图片Pk
     */
    public final String getImagePk() {
        return this.imagePk;
    }

    /**
     * 获取活动标题
     *
     * @return 活动标题
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 获取活动结束时间
     *
     * @return 活动结束时间
     */
    public final long getEndTime() {
        return this.endTime;
    }

    /**
     * 获取活动开始时间
     *
     * @return 活动开始时间
     */
    public final long getBeginTime() {
        return this.beginTime;
    }

    /**
     * 获取活动举办地点
     *
     * @return 活动举办地点
     */
    public final String getAddress() {
        return this.address;
    }

    /**
     * 获取活动详情
     *
     * @return 活动详情
     */
    public final String getBody() {
        return this.body;
    }
}
