/*
 * Parses an ad banner from JSON: key, title, image key and category must all be present, otherwise
 * the failure is logged and fromJson returns null. Only the title, image key and category have
 * getters.
 */
package com.belmetec.model;

import android.util.Log;

import com.belmetec.htkxxt.ContextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Banner implements Serializable {
    /**
     * 工程PK
     */
    private String pk;

    /**
     * 标题
     */
    private String title;

    /**
     * 图片Pk
     */
    private String imagePk;

    /**
     * 网址类别
     */
    private String category;

    /**
     * 从Json数据转换成对象
     *
     * @param jsonObject Json数据
     * @return 广告对象，解析失败时为null
     */
    public static Banner fromJson(JSONObject jsonObject) {
        Banner banner = null;
        // A null argument returns null without logging.
        if (jsonObject != null) {
            try {
                // Built aside and assigned to banner only when every read succeeds, so a failed
                // parse never returns a half-filled banner.
                Banner parsed = new Banner();
                parsed.pk = jsonObject.getString("Pk");
                parsed.title = jsonObject.getString("Title");
                parsed.imagePk = jsonObject.getString("ImagePk");
                parsed.category = jsonObject.getString("Category");
                banner = parsed;
            } catch (JSONException ex) {
                Log.e(ContextUtil.getInstance().getPackageName(), ex.getMessage());
            }
        }
        return banner;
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
     * 获取图片PK
     *
     * @return 图片PK
     */
    public final String getImagePk() {
        return this.imagePk;
    }

    /**
     * 获取网址类别
     *
     * @return 网址类别
     */
    public final String getCategory() {
        return this.category;
    }
}
