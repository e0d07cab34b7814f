/*
 * Holds the app's shared data, from the coupon templates and topics to the guest account, in
 * static fields that mirror slots of CacheStore. Each getter loads its slot lazily on first use
 * and falls back to an empty list or a built default, so the getters never return null. Each
 * setter replaces the field, persists it to the slot and then sends a local broadcast named by a
 * string resource, so listening screens can reload through the getters. The guest key is derived
 * once and kept in shared preferences, so it survives a cleared cache.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belmetec.model.Account;
import com.belmetec.model.Store;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AppData {
	private static List couponTemplates;
	private static List topics;
	private static List products;
	private static List myCoupons;
	private static List messages;
	private static List gifts;
	private static Store franchisee;
	private static Account guest;
	
	public static List getCouponTemplates(){
		// A null field means not loaded yet; the empty fallback list stays in memory only and is
		// not written to the slot until a setter runs.
		if(couponTemplates==null){
			couponTemplates = (List) CacheStore.load(CacheStore.SLOT_COUPON_TEMPLATES);
			if(couponTemplates==null){
				couponTemplates = new ArrayList();
			}
		}
		return couponTemplates;
	}
	/**
	 * Resolves the resource to an action string and broadcasts it inside the app; any failure is
	 * printed and swallowed, so a setter's save is never interrupted by notification.
	 */
	private static void notifyChange(int resId){
		try{
			String action = ContextUtil.getInstance().getString(resId);
			Intent intent = new Intent(action);
			android.support.v4.content.LocalBroadcastManager.getInstance(ContextUtil.getInstance()).sendBroadcast(intent);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public static void setFranchisee(Store fchsee){
		franchisee = fchsee;
		// The field and slot are updated before the broadcast, so receivers that call the getter
		// in response already see the new value.
		CacheStore.save(CacheStore.SLOT_FRANCHISEE,franchisee);
		notifyChange(R.string.app_notify_franchisee);
	}
	public static void setGuest(Account gst){
		guest = gst;
		CacheStore.save(CacheStore.SLOT_GUEST,guest);
		notifyChange(R.string.app_notify_guest);
	}	
	public static void setCouponTemplates(List ctmp){
		couponTemplates = ctmp;
		CacheStore.save(CacheStore.SLOT_COUPON_TEMPLATES,ctmp);		
		notifyChange(R.string.app_notify_coupon_templates);
	}
	public static List getMyCoupons(){
		if(myCoupons == null){
			myCoupons = (List) CacheStore.load(CacheStore.SLOT_MY_COUPONS);
			if(myCoupons==null){
				myCoupons = new ArrayList();
			}			
		}
		return myCoupons;
	}
	public static void setMyCoupons(List coupons){
		myCoupons = coupons;
		CacheStore.save(CacheStore.SLOT_MY_COUPONS,coupons);
		notifyChange(R.string.app_notify_my_coupons);
	}
	public static List getTopics(){
		if(topics == null){
			topics = (List) CacheStore.load(CacheStore.SLOT_TOPICS);
			if(topics==null){
				topics = new ArrayList();
			}
		}
		return topics;
	}
	public static void setTopics(List tops){
		topics = tops;
		CacheStore.save(CacheStore.SLOT_TOPICS,tops);
		notifyChange(R.string.app_notify_topics);
	}
	public static List getMessages(){
		if(messages == null){
			messages = (List) CacheStore.load(CacheStore.SLOT_MESSAGES);
			if(messages==null){
				messages = new ArrayList();
			}
		}
		return messages;
	}
	public static void setMessages(List msgs){
		messages = msgs;
		CacheStore.save(CacheStore.SLOT_MESSAGES,messages);
		notifyChange(R.string.app_notify_messages);
	}	
	public static List getProducts(){
		if(products == null){
			products = (List) CacheStore.load(CacheStore.SLOT_PRODUCTS);
			if(products==null){
				products = new ArrayList();
			}
		}
		return products;
	}
	public static void setProducts(List prods){
		products = prods;
		CacheStore.save(CacheStore.SLOT_PRODUCTS,products);
		notifyChange(R.string.app_notify_products);
	}
	public static List getGifts(){
		if(gifts == null){
			gifts = (List) CacheStore.load(CacheStore.SLOT_GIFTS);
			if(gifts==null){
				gifts = new ArrayList();
			}
		}
		return gifts;
	}	
	public static void setGifts(List gfts){
		gifts = gfts;
		CacheStore.save(CacheStore.SLOT_GIFTS,gifts);
		notifyChange(R.string.app_notify_gifts);
	}
	
	public static Store getFranchisee(){
		if(franchisee == null){
			franchisee = (Store) CacheStore.load(CacheStore.SLOT_FRANCHISEE);
			if(franchisee==null){
				// Unlike the list getters, the default store is built from string resources and
				// saved at once, so later loads find it in the slot.
				franchisee = new Store();
				franchisee.setPk(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_pk));
				franchisee.setUrl(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_introduce_url));
				franchisee.setBook(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_book_phone));
				CacheStore.save(CacheStore.SLOT_FRANCHISEE,franchisee);
			}
		}
		return franchisee;
	}
	public static Account getGuest(){
		if(guest == null){
			guest =(Account) CacheStore.load(CacheStore.SLOT_GUEST);
			if(guest==null){
				guest = new Account();
				SharedPreferences settings = ContextUtil.getInstance().getSharedPreferences("HtkSettings",Context.MODE_PRIVATE);
				// "-" marks that no key has been stored yet; once a key is written it is reused
				// even when the cache slot is empty.
				String pk = settings.getString("guestPk", "-");
				if("-".equals(pk)){
					// derive a stable guest key from the device identifiers
					try{
						String android_id = Settings.Secure.getString(ContextUtil.getInstance().getContentResolver(),Settings.Secure.ANDROID_ID);
						String imeiID =((TelephonyManager) ContextUtil.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						String serialNO = Build.SERIAL;
						// If the joined identifiers are shorter than 8 characters a random UUID
						// replaces them, and the package name is appended before hashing.
						String uniqueId = imeiID+serialNO+android_id;
						if(uniqueId == null || uniqueId.length()<8){
							uniqueId = UUID.randomUUID().toString();
						}
						uniqueId += ContextUtil.getInstance().getPackageName();
						// MD5 gives a 16-byte digest, written below as 32 lowercase hex digits.
						MessageDigest messageDigest = MessageDigest.getInstance("MD5");
						messageDigest.update(uniqueId.getBytes("UTF-8"));		
						// Create hex string
					    byte[] hash = messageDigest.digest();
					    StringBuilder hex = new StringBuilder( hash.length * 2 );
					    for ( int i = 0; i < hash.length; i++ ) {
						      // High nibble first, then low; the masks keep negative bytes in
						      // range, e.g. byte 0xAF (-81) gives (0xAF & 0xF0)>>4 = 10 → 'a' and
						      // 0xAF & 0x0F = 15 → 'f', so "af".
						      hex.append( "0123456789abcdef".charAt( ( hash[i] & 0xF0 ) >> 4 ) );
					        hex.append( "0123456789abcdef".charAt( hash[i] & 0x0F) );
					    }
					    pk = hex.toString(); 
					}catch(java.lang.Exception ex){
						// Any failure while reading identifiers or hashing falls back to a random
						// UUID, stored just like a derived key.
						pk = UUID.randomUUID().toString();
					}
					SharedPreferences.Editor editor= settings.edit();
					editor.putString("guestPk", pk);
					// commit() writes synchronously, so the key is on disk before the guest is
					// cached.
					editor.commit();
				}	
				guest.setPk(pk);
				CacheStore.save(CacheStore.SLOT_GUEST,guest);
			}
		}
		return guest;
	}
}
