/*
 * Parses a user coupon from JSON into a serializable value that UICouponActivity and
 * UICouponListActivity display. All ten keys are required; a missing or mistyped key is logged and
 * fromJson returns null. ForVip, IsNew and Used arrive as integers and become booleans.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Coupon implements Serializable {

    /**
     * 工程PK
     */
    private String pk;

    /**
     * 优惠券模板Pk
     */
    private String templatePk;

    /**
     * 优惠券图片Pk
     */
    private String imagePk;

    /**
     * 优惠券码
     */
    private String sn;

    /**
     * 优惠券标题
     */
    private String title;

    /**
     * 颁发数量限制
     */
    private int limit;

    /**
     * 供VIP使用
     */
    private boolean forVip;

    /**
     * 是否使用过
     */
    private boolean used;

    /**
     * 是否最新
     */
    private boolean isNew;

    /**
     * 颁发时间
     */
    private long createTime;

    /**
     * 从Json数据转换成工程对象
     *
     * @param jsonObject Json数据
     * @return 工程对象，解析失败时为null
     */
    public static Coupon fromJson(JSONObject jsonObject) {
        // Null input, like a failed parse, returns null.
        Coupon coupon = null;
        if (jsonObject != null) {

            try {
                // The fields are set on a fresh object that is assigned to coupon only after the
                // last read, so callers never get a partially filled coupon.
                Coupon parsed = new Coupon();
                parsed.pk = jsonObject.getString("Pk");
                parsed.imagePk = jsonObject.getString("ImagePk");
                parsed.limit = jsonObject.getInt("Limit");
                // Nonzero means true: 1 gives true and 0 gives false; the same rule applies to
                // IsNew and Used.
                parsed.forVip = jsonObject.getInt("ForVip") != 0;
                parsed.sn = jsonObject.getString("Sn");
                parsed.title = jsonObject.getString("Title");
                parsed.isNew = jsonObject.getInt("IsNew") != 0;
                parsed.used = jsonObject.getInt("Used") != 0;
                parsed.createTime = jsonObject.getLong("CreateTime");
                parsed.templatePk = jsonObject.getString("TemplatePk");
                coupon = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return coupon;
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
     * 获取优惠券图片Pk
     *
     * @return 优惠券图片Pk
     */
    public final String getImagePk() {
        return this.imagePk;
    }

    /**
     * 颁发数量限制
     *
     * @return 颁发数量限制
     */
    public final int getLimit() {
        // UICouponActivity hides its delete button only when this is 0 and the coupon is unused.
        return this.limit;
    }

    /**
     * 获取是否供VIP使用
     *
     * @return 是否供VIP使用
     */
    public final boolean getForVip() {
        return this.forVip;
    }

    /**
     * 获取优惠券码
     *
     * @return 优惠券码
     */
    public final String getSn() {
        return this.sn;
    }

    /**
     * 获取优惠券标题
     *
     * @return 优惠券标题
     */
    public final String getTitle() {
        return this.title;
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
        // UICouponListActivity calls this for every coupon on stop and saves the list through
        // AppData, which ends the new badge.
        this.isNew = false;
    }

    /**
     * 获取是否已使用
     *
     * @return 优惠券是否已使用
     */
    public final boolean getUsed() {
        // Decides which of UICouponListActivity's two groups the coupon goes into.
        return this.used;
    }

    /**
     * 获取优惠券模板Pk
     *
     * @return 优惠券模板Pk
     */
    public final String getTemplatePk() {
        return this.templatePk;
    }
}
