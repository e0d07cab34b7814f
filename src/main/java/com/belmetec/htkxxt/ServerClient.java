/*
 * Client for the numbered data-server commands. Each public method checks its inputs and starts a
 * RequestTask, and replies return through dispatchResponse or parseCoupon on that task's thread.
 * Parsed lists are stored through AppData setters, and the image of each parsed coupon, gift,
 * product or topic is preloaded. A JSONException part-way through an array returns before the
 * setter, leaving the previous list in AppData. Message replies are merged rather than replaced,
 * then acknowledged with command 15.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.os.Build;

import com.belmetec.model.Account;
import com.belmetec.model.Banner;
import com.belmetec.model.Campaign;
import com.belmetec.model.Coupon;
import com.belmetec.model.CouponStock;
import com.belmetec.model.Event;
import com.belmetec.model.Notice;
import com.belmetec.model.Store;
import com.belmetec.util.ActivityHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerClient extends RemoteService {
	/**
	 * Handles the gift list reply (command 8, and the "Gifts" part of login); items that parse to
	 * null are skipped.
	 */
	private static void parseGifts(Object result) {
		if (result == null || !(result instanceof JSONArray))
			return;

		List gifts = new ArrayList();
		JSONArray arr = (JSONArray) result;
		for (int i = 0; i < arr.length(); i++) {
			try {
				Campaign gift = Campaign.fromJson(arr.getJSONObject(i));
				if (gift != null) {
					gifts.add(gift);
					ImageLoader.INSTANCE.preload(gift.getImagePk());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		AppData.setGifts(gifts);
	}

	/**
	 * Handles the grab-coupon reply (command 12). It copies the new coupon's serial number onto
	 * its matching template and puts the coupon first in my coupons. It edits the lists returned
	 * by AppData.getCouponTemplates and getMyCoupons without calling a setter. The callback gets
	 * the parsed coupon, which is null if parsing gave null, or null when the reply isn't an
	 * object.
	 */
	static void parseCoupon(Object o, ActivityHandler callback) {
		if (o != null && o instanceof JSONObject) {
			Coupon coupon = Coupon.fromJson((JSONObject) o);
			if (coupon != null) {
				List coupons = AppData.getCouponTemplates();
				List myCoupons = AppData.getMyCoupons();
				for (CouponStock t : (List<CouponStock>) coupons) {
					if (coupon.getTemplatePk().equals(t.getPk())) {
						t.setSn(coupon.getSn());
						break;
					}
				}
				
				// add the coupon unless an unused one of the same template is already held
				boolean matchCoupon = true;
				// For example, while an unused coupon from template T is held, a new coupon from T
				// is not added; if the held one is used, the new one is added.
				for(Coupon c : (List<Coupon>) myCoupons) {
					if(coupon.getTemplatePk().equals(c.getTemplatePk()) && !c.getUsed()) {
						matchCoupon = false;
						break;
					}
				}
				
				if(matchCoupon) {
					myCoupons.add(0, coupon);
				}
			}

			if (callback != null) {
				callback.sendResult(coupon);
			}
		} else {
			if (callback != null) {
				callback.sendResult((Serializable) null);
			}
		}
	}

	private static void parseCoupons(Object result) {
		if (result == null || !(result instanceof JSONArray))
			return;

		List coupons = new ArrayList();
		JSONArray arr = (JSONArray) result;
		for (int i = 0; i < arr.length(); i++) {
			try {
				Coupon coupon = Coupon.fromJson(arr.getJSONObject(i));
				if (coupon != null) {
					coupons.add(coupon);
					ImageLoader.INSTANCE.preload(coupon.getImagePk());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		AppData.setMyCoupons(coupons);
	}

	/**
	 * Adds only notices whose pk isn't already in the message list, marking each read at the
	 * current time and putting it at the front, so a reply [a, b] with both new leaves b before a.
	 * Their pks are joined as "a,b" and sent only when at least one notice was new.
	 */
	private void parseMessages(Object result) {
		if (result == null || !(result instanceof JSONArray))
			return;

		List messages = AppData.getMessages();
		JSONArray arr = (JSONArray) result;
		int refreshCount = 0;
		String readPks = "";
		for (int i = 0; i < arr.length(); i++) {
			try {
				Notice notice = Notice.fromJson(arr.getJSONObject(i));
				if (notice != null) {
					boolean matchNotice = false;
					for (Object o : messages) {
						if (((Notice) o).getPk().equals(notice.getPk())) {
							matchNotice = true;
							break;
						}
					}

					if (!matchNotice) {
						notice.setRead(true);
						notice.setReadTime(new Date().getTime());
						messages.add(0, notice);

						if (!"".equals(readPks))
							readPks += ",";

						readPks += notice.getPk();
						refreshCount++;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		if (refreshCount > 0) {
			AppData.setMessages(messages);
			// report the new messages as read
			sendCommand((byte) 15, null, readPks);
		}
	}

	/**
	 * Handles the topic list reply (command 4, and the "Activities" part of login) and stores it
	 * with AppData.setTopics.
	 */
	private static void parseActivities(Object result) {
		if (result == null || !(result instanceof JSONArray))
			return;

		List list = new ArrayList();
		JSONArray arr = (JSONArray) result;
		for (int i = 0; i < arr.length(); i++) {
			try {
				Event activity = Event.fromJson(arr.getJSONObject(i));
				if (activity != null) {
					list.add(activity);
					ImageLoader.INSTANCE.preload(activity.getImagePk());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		AppData.setTopics(list);
	}

	/**
	 * The reply is an array of arrays whose inner items are flattened in order, so [[p1, p2],
	 * [p3]] gives p1, p2, p3.
	 */
	private static void parseProducts(Object result) {
		if (result == null || !(result instanceof JSONArray))
			return;

		List products = new ArrayList();
		JSONArray arr = (JSONArray) result;
		for (int i = 0; i < arr.length(); i++) {
			try {
				JSONArray item = arr.getJSONArray(i);
				for (int j = 0; j < item.length(); j++) {
					Banner product = Banner.fromJson(item.getJSONObject(j));
					if (product != null) {
						products.add(product);
						ImageLoader.INSTANCE.preload(product.getImagePk());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}

		AppData.setProducts(products);
	}

	/**
	 * Each command gets its own thread, so replies to several commands may arrive in any order.
	 */
	@Override
	public final void sendCommand(byte apiNo, ActivityHandler callback, String... args) {
		new Thread(new RequestTask(this, apiNo, args, callback)).start();
	}

	/**
	 * Runs on the request thread. Unlisted command numbers, such as 15, are ignored.
	 */
	public final void dispatchResponse(byte apiNo, Object result) {
		switch (apiNo) {
		case 1: {
			// login: { "Franchisee" : {}, "Guest" : {}, "Coupons" : [], "Products" :
			// [], "Activities" : [], "Gifts" : [] }
			if (result != null && result instanceof JSONObject) {
				// getJSONObject throws when "Franchisee" or "Guest" is missing, and the catch
				// below then skips everything after it, including the optional lists.
				JSONObject json = (JSONObject) result;
				try {
					Store f = Store.fromJson(json.getJSONObject("Franchisee"));
					if (f != null)
						AppData.setFranchisee(f);

					Account g = Account.fromJson(json.getJSONObject("Guest"));
					if (g != null)
						AppData.setGuest(g);

					if (json.has("Activities"))
						parseActivities(json.getJSONArray("Activities"));

					if (json.has("Products"))
						parseProducts(json.getJSONArray("Products"));

					if (json.has("Coupons"))
						parseCoupons(json.getJSONArray("Coupons"));

					if (json.has("Gifts"))
						parseGifts(json.getJSONArray("Gifts"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			break;
		}
		case 3: {
			// coupon stock: [ { }, { } ]
			if (result != null && result instanceof JSONArray) {
				List coupons = new ArrayList();
				JSONArray arr = (JSONArray) result;
				for (int i = 0; i < arr.length(); i++) {
					try {
						CouponStock coupon = CouponStock.fromJson(arr.getJSONObject(i));
						if (coupon != null) {
							coupons.add(coupon);
							ImageLoader.INSTANCE.preload(coupon.getImagePk());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
				}
				AppData.setCouponTemplates(coupons);
			}
			break;
		}
		case 5: {
			// products: [ [ { }, { } ], [ { }, { } ] ]
			parseProducts(result);
			break;
		}
		case 4: {
			// activities: [ { }, { }, { } ]
			parseActivities(result);
			break;
		}
		case 6: {
			// coupons: [ { }, { }, { } ]
			parseCoupons(result);
			break;
		}
		case 7: {
			// messages: [ { }, { }, { } ]
			parseMessages(result);
			break;
		}
		case 8: {
			// gifts: [ { }, { }, { } ]
			parseGifts(result);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void deleteCoupon(Coupon coupon, ActivityHandler callback) {
		// Command 10 deletes a used coupon and 9 an unused one. Templates and my coupons are
		// reloaded only after deleting an unused one, and those reloads start at once on their own
		// threads rather than after the delete answers.
		sendCommand((byte) (coupon.getUsed() ? 10 : 9), callback, coupon.getPk());
		
		if(!coupon.getUsed()) {
			loadCouponTemplates();
			loadMyCoupons();
		}
	}

	@Override
	public final void deleteGift(Campaign gift, ActivityHandler callback) {
		// The gift list reload also starts without waiting for the delete's answer.
		sendCommand((byte) 11, callback, gift.getPk());
		loadGifts();
	}

	@Override
	public final void grabCoupon(String couponTemplatePk, ActivityHandler callback) {
		// A pk that isn't exactly 36 characters long is dropped without calling the callback.
		if (couponTemplatePk == null)
			return;
		if (couponTemplatePk.length() != 36) 
			return;
		
		sendCommand((byte) 12, callback, couponTemplatePk);
	}

	@Override
	public final void bookCallBack(String mobile, String remark, ActivityHandler callback) {
		// Only an 11-character mobile number is sent; anything else returns without calling the
		// callback.
		if (mobile == null)
			return;
		if (mobile.length() != 11)
			return;

		sendCommand((byte) 13, callback, mobile, remark);
	}

	@Override
	public final void login() {
		Context context = ContextUtil.getInstance();
		// Login has no callback; its reply fills AppData through case 1 of dispatchResponse.
		sendCommand((byte) 1, null, context.getString(R.string.htk_app_version), "Android", Build.VERSION.RELEASE, Build.MODEL);
	}

	@Override
	public final void sendFeedback(String feedback, ActivityHandler callback) {
		// Feedback must be 1 to 50 characters long; otherwise nothing is sent and the callback
		// isn't called.
		if (feedback == null)
			return;
		if (feedback.length() <= 0)
			return;
		if (feedback.length() > 50)
			return;

		sendCommand((byte) 14, callback, feedback);
	}

	@Override
	public final void poll() {
		// Fetches messages, which parseMessages merges into the stored list.
		sendCommand((byte) 7, null);
	}

	@Override
	public final void loadGifts() {
		sendCommand((byte) 8, null);
	}

	@Override
	public final void loadCouponTemplates() {
		sendCommand((byte) 3, null);
	}

	@Override
	public final void loadMyCoupons() {
		sendCommand((byte) 6, null);
	}
}
