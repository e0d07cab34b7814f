/*
 * Parses an account from JSON with four required string fields. If any key is missing, the error
 * is logged and fromJson returns null rather than a partial object.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Account implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 设备通知Token
     */
    private String deviceToken;

    /**
     * VIP卡识别码
     */
    private String vipCard;

    /**
     * 从Json数据转换成对象
     *
     * @param jsonObject Json数据
     * @return 账户对象，解析失败时为null
     */
    public static Account fromJson(JSONObject jsonObject) {
        // A null argument also yields null.
        Account account = null;
        if (jsonObject != null) {

            try {
                // Fields go into a fresh object that is returned only after all four reads
                // succeed.
                Account parsed = new Account();
                parsed.pk = jsonObject.getString("Pk");
                parsed.mobile = jsonObject.getString("Mobile");
                parsed.deviceToken = jsonObject.getString("DeviceToken");
                parsed.vipCard = jsonObject.getString("VipCard");
                account = parsed;
            } catch (JSONException ex) {
                // The log tag is the application's package name, as in the other model classes.
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return account;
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
     * 设置工程PK
     *
     * @param pk 工程PK
     */
    public final void setPk(final String pk) {
        this.pk = pk;
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public final String getMobile() {
        return this.mobile;
    }
}
