/*
 * Parses a marketing campaign from JSON into a serializable value. All eight keys are required,
 * and a missing or mistyped one makes fromJson log the error and return null. The IsNew and Used
 * flags arrive as integers, and clearIsNew changes only this object.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销活动
 */
public final class Campaign implements Serializable {

    /**
     * 工程PK
     */
    private String pk;

    /**
     * 营销活动图片Pk
     */
    private String imagePk;

    /**
     * 营销活动标题
     */
    private String title;

    /**
     * 营销活动优惠券码
     */
    private String sn;

    /**
     * 停止时间
     */
    private long endTime;

    /**
     * 颁发时间
     */
    private long createTime;

    /**
     * 是否使用过
     */
    private boolean used;

    /**
     * 是否最新
     */
    private boolean isNew;

    /**
     * 从JSON数据转换成营销活动
     *
     * @param jsonObject JSON数据
     * @return 营销活动，解析失败时为null
     */
    public static Campaign fromJson(JSONObject jsonObject) {
        // Stays null for a null argument or any failed read.
        Campaign campaign = null;
        if (jsonObject != null) {
            try {
                Campaign parsed = new Campaign();
                // The first missing key aborts the remaining reads.
                parsed.pk = jsonObject.getString("Pk");
                parsed.imagePk = jsonObject.getString("ImagePk");
                parsed.title = jsonObject.getString("Title");
                // EndTime and CreateTime are read as longs with no unit conversion.
                parsed.endTime = jsonObject.getLong("EndTime");
                parsed.createTime = jsonObject.getLong("CreateTime");
                parsed.sn = jsonObject.getString("Sn");
                // Any nonzero integer counts as true, e.g. 1 or 2; 0 is false.
                parsed.isNew = jsonObject.getInt("IsNew") != 0;
                parsed.used = jsonObject.getInt("Used") != 0;
                campaign = parsed;
            } catch (JSONException e) {
                Log.e(ContextUtil.getInstance().getPackageName(), e.getMessage());
            }
        }
        return campaign;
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
     * 获取营销活动图片Pk
     *
     * @return 营销活动图片Pk
     */
    public final String getImagePk() {
        return this.imagePk;
    }

    /**
     * 获取营销活动标题
     *
     * @return 营销活动标题
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * 获取营销活动停止时间
     *
     * @return 停止时间
     */
    public final long getEndTime() {
        return this.endTime;
    }

    /**
     * 获取营销活动优惠券Sn
     *
     * @return Sn
     */
    public final String getSn() {
        return this.sn;
    }

    /**
     * 获取是否最新
     *
     * @return 是否最新
     */
    public final boolean getIsNew() {
        return this.isNew;
    }

    /**
     * 清除最新标记
     */
    public final void clearIsNew() {
        // Changes only this object's flag; nothing is saved here.
        this.isNew = false;
    }

    /**
     * 获取优惠券是否已使用
     *
     * @return 优惠券是否已使用
     */
    public final boolean getUsed() {
        return this.used;
    }
}
