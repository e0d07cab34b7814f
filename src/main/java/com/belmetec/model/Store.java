/*
 * Parses a store from JSON: key, service, booking phone, delivery flag, web address and category
 * are required. SellerPhone and Remarks may be absent and then stay null. A failed read is logged
 * and fromJson returns null. Setters let callers replace the key, booking phone and address
 * afterwards.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店
 */
public final class Store implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 服务商名称
     */
    private String service;

    /**
     * 订座电话
     */
    private String book;

    /**
     * 是否支持送货
     */
    private boolean canSend;

    /**
     * 门店网址
     */
    private String url;

    /**
     * 门店类别
     */
    private String category;

    /**
     * 加盟商电话
     */
    private String sellerPhone;

    /**
     * 注释
     */
    private List remarks;

    /**
     * 从JSON数据获取门店
     *
     * @param jsonObject JSON数据
     * @return 门店，解析失败时为null
     */
    public static Store fromJson(JSONObject jsonObject) {
        Store store = null;
        // Null input returns null.
        if (jsonObject != null) {
            try {
                Store parsed = new Store();
                parsed.pk = jsonObject.getString("Pk");
                parsed.service = jsonObject.getString("Service");
                parsed.book = jsonObject.getString("Book");
                // Only a positive integer counts as true, so -1 and 0 both give false.
                parsed.canSend = jsonObject.getInt("CanSend") > 0;
                parsed.url = jsonObject.getString("Url");
                parsed.category = jsonObject.getString("Category");
                // Without the key, sellerPhone stays null, which UIAboutActivity checks before
                // showing it.
                if (jsonObject.has("SellerPhone")) {
                    parsed.sellerPhone = jsonObject.getString("SellerPhone");
                }
                if (jsonObject.has("Remarks")) {
                    // getJSONArray throws when Remarks is not an array, which fails the whole
                    // parse.
                    JSONArray jsonArray = jsonObject.getJSONArray("Remarks");
                    parsed.remarks = new ArrayList();
                    if (jsonArray != null) {
                        // Strings are added in array order; an empty array gives an empty list,
                        // not null.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            parsed.remarks.add(jsonArray.getString(index));
                        }
                    }
                }
                store = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return store;
    }

    /**
     * 获取加盟商电话
     *
     * @return 加盟商电话
     */
    public final String getSellerPhone() {
        return this.sellerPhone;
    }

    /**
     * 设置工程PK
     *
     * @param pk 工程PK
     */
    public final void setPk(String pk) {
        this.pk = pk;
    }

    /**
     * 获取订座电话
     *
     * @return 订座电话
     */
    public final String getBook() {
        return this.book;
    }

    /**
     * 设置订座电话
     *
     * @param book 订座电话
     */
    public final void setBook(String book) {
        this.book = book;
    }

    /**
     * 获取门店网址
     *
     * @return 门店网址
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * 设置门店网址
     *
     * @param url 门店网址
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取注释
     *
     * @return 注释
     */
    public final List getRemarks() {
        // Returns the stored list itself, not a copy, and null when Remarks was absent.
        return this.remarks;
    }
}
