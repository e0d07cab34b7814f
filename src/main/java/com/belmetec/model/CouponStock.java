/*
 * Parses a store's coupon stock from JSON: key, image key, limit, remaining count, VIP flag, code
 * and title are all required, and a missing key is logged and gives null. The code can be replaced
 * afterwards with setSn, and toString formats the title with the counts.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店优惠券
 */
public final class CouponStock implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 优惠券图片PK
     */
    private String imagePk;

    /**
     * 颁发数量限制
     */
    private int limit;

    /**
     * 剩余数量
     */
    private int remain;

    /**
     * 优惠券标题
     */
    private String title;

    /**
     * 供VIP使用
     */
    private boolean forVip;

    /**
     * 优惠券码
     */
    private String sn;

    /**
     * 从Json数据转换成对象
     *
     * @param jsonObject Json数据
     * @return 工程对象，解析失败时为null
     */
    public static CouponStock fromJson(JSONObject jsonObject) {
        // Null input also returns null.
        CouponStock couponStock = null;
        if (jsonObject != null) {

            try {
                // Assigned to couponStock only after all seven reads succeed.
                CouponStock parsed = new CouponStock();
                parsed.pk = jsonObject.getString("Pk");
                parsed.imagePk = jsonObject.getString("ImagePk");
                parsed.limit = jsonObject.getInt("Limit");
                parsed.remain = jsonObject.getInt("Remain");
                // Any nonzero integer becomes true.
                parsed.forVip = jsonObject.getInt("ForVip") != 0;
                parsed.sn = jsonObject.getString("Sn");
                parsed.title = jsonObject.getString("Title");
                couponStock = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return couponStock;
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
     * 设置优惠券码
     *
     * @param sn 优惠券码
     */
    public final void setSn(String sn) {
        // Overwrites the code read from JSON without any check.
        this.sn = sn;
    }

    /**
     * 获取优惠券图片PK
     *
     * @return 优惠券图片PK
     */
    public final String getImagePk() {
        return this.imagePk;
    }

    /**
     * 获取剩余数量
     *
     * @return 剩余数量
     */
    public final int getRemain() {
        return this.remain;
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
     * 显示标题及剩余数量/颁发数量限制
     */
    @Override
    public final String toString() {
        // Example: title "Tea", remain 3 and limit 10 give "Tea (3/10)"; String.valueOf turns a
        // null title into "null".
        return new StringBuilder(String.valueOf(this.title)).append(" (").append(this.remain).append("/").append(this.limit).append(")").toString();
    }
}
