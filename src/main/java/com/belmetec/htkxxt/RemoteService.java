/*
 * Gives out the server interface. getInstance returns a new ServerClient when the network is up;
 * otherwise it returns a plain RemoteService. In the plain one, each method that takes a callback,
 * except sendCommand, sends it the failure 网络目前不可用, and the other methods do nothing.
 */
package com.belmetec.htkxxt;

import com.belmetec.model.Campaign;
import com.belmetec.model.Coupon;
import com.belmetec.util.ActivityHandler;

/** 远程服务接口工厂 */
public class RemoteService {
    
    /**
     * Protected, so instances come from getInstance, from subclasses or from this package.
     */
    protected RemoteService() {
    }
    
    /** 获取服务器通讯接口 */
    public static RemoteService getInstance() {
    	// A new object is made on each call, so the choice follows the network state at that
    	// moment and no instance is shared.
    	return NetworkUtil.isNetworkAvailable() ? new ServerClient() : new RemoteService();
    }
    
    // ---------------------------------
    // 网络操作
    
    public void sendCommand(byte command, ActivityHandler callback, String... parameters) {
    }

    public void deleteCoupon(Coupon coupon, ActivityHandler callback) {
    	// A null callback is allowed and simply gets no reply.
    	if (callback != null) {
        	callback.sendFailure("网络目前不可用");
        }
    }

    /** 删除礼品 */
    public void deleteGift(Campaign gift, ActivityHandler callback) {
    	if (callback != null) {
        	callback.sendFailure("网络目前不可用");
        }
    }
    
    public void grabCoupon(String couponTemplatePk, ActivityHandler callback) {
    	if (callback != null) {
        	callback.sendFailure("网络目前不可用");
        }
    }
    
    public void bookCallBack(String mobile, String remark, ActivityHandler callback) {
    	if (callback != null) {
        	callback.sendFailure("网络目前不可用");
        }
    }
    
    /**
     * Without a network, login, polling and the load methods return at once and do nothing.
     */
    public void login() {
    }

    public void sendFeedback(String feedback, ActivityHandler callback) {
    	if (callback != null) {
        	callback.sendFailure("网络目前不可用");
        }
    }
    
    /** 轮询服务器 */
    public void poll() {
    }
    
    /** 更新礼品 */
    public void loadGifts() {
    }

    public void loadCouponTemplates() {
        
    }
    
    public void loadMyCoupons() {
        
    }

}
