/*
 * Parses a push notice from JSON, then tracks its read state and read time locally. fromJson needs
 * at least nine keys and reads nine of them: a shorter object returns null silently, while a
 * missing or mistyped key is logged and also gives null. The read flag and time are not parsed, so
 * a new notice starts unread with time 0 until setRead and setReadTime are called.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Notice implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 通知类型
     */
    private int type;

    /**
     * 通知标题
     */
    private String title;

    /**
     * 通知内容
     */
    private String body;

    /**
     * 网页地址
     */
    private String url;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 是否已读
     */
    private boolean read;

    /**
     * 阅读时间
     */
    private long readTime;

    /**
     * 是否为弹窗通知
     */
    private boolean isAlert;

    /**
     * 弹窗通知确定字符串，只适用于弹窗通知
     */
    private String okString;

    /**
     * 弹窗通知取消字符串，只适用于弹窗通知
     */
    private String cancelString;

    /**
     * 从Json数据转换成对象
     *
     * @param jsonObject Json数据
     * @return 推送通知对象，数据不足或解析失败时为null
     */
    public static Notice fromJson(JSONObject jsonObject) {
        Notice notice = null;
        // The check counts keys only: an object with eight keys returns null without logging,
        // while one with nine keys, one misnamed, still fails on the missing read.
        if (jsonObject != null && jsonObject.length() >= 9) {
            try {
                Notice parsed = new Notice();
                parsed.pk = jsonObject.getString("Pk");
                parsed.type = jsonObject.getInt("Type");
                parsed.title = jsonObject.getString("Title");
                parsed.body = jsonObject.getString("Body");
                parsed.url = jsonObject.getString("Url");
                parsed.createTime = jsonObject.getLong("CreateTime");
                // Nonzero means true; OkString and CancelString are still required even when
                // IsAlert is 0.
                parsed.isAlert = jsonObject.getInt("IsAlert") != 0;
                parsed.okString = jsonObject.getString("OkString");
                parsed.cancelString = jsonObject.getString("CancelString");
                // Assigned only after all nine reads, so a failed parse never returns a partial
                // notice.
                notice = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return notice;
    }

    /**
     * 获取工程PK
     *
     * @return 工程PK
     */
    public final String getPk() {
        return this.pk;
    }

    /**
     * 设置阅读时间
     *
     * @param value 阅读时间
     */
    public final void setReadTime(final long value) {
        this.readTime = value;
    }

    /**
     * 设置是否已读
     *
     * @param value 是否已读
     */
    public final void setRead(final boolean value) {
        this.read = value;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public final String getBody() {
        return this.body;
    }

    /**
     * 获取网页地址
     *
     * @return 网页地址
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * 获取是否已读
     *
     * @return 是否已读
     */
    public final boolean isRead() {
        return this.read;
    }

    /**
     * 获取阅读时间
     *
     * @return 阅读时间
     */
    public final long getReadTime() {
        return this.readTime;
    }

    /**
     * 获取是否为弹窗通知
     *
     * @return 是否为弹窗通知
     */
    public final boolean getIsAlert() {
        return this.isAlert;
    }

    /**
     * 关闭弹窗通知
     */
    public final void clearAlert() {
        // Only this object's flag changes; nothing is saved here.
        this.isAlert = false;
    }

    /**
     * 获取确定按钮显示文字
     *
     * @return 确定按钮显示文字
     */
    public final String getOkString() {
        return this.okString;
    }

    /**
     * 获取取消按钮显示文字
     *
     * @return 取消按钮显示文字
     */
    public final String getCancelString() {
        return this.cancelString;
    }
}
