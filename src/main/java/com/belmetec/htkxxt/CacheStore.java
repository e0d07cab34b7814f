/*
 * Persists one serialized object per numbered slot in the app's private files, named by the slot
 * number plus ".bin". save writes an object with Java serialization and load reads it back.
 * Failures in either method are printed and swallowed, so callers only ever see null from load.
 */
package com.belmetec.htkxxt;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class CacheStore {
	public static int SLOT_FRANCHISEE = 0;
	public static int SLOT_GUEST = 1;
	public static int SLOT_COUPON_TEMPLATES = 2;
	public static int SLOT_TOPICS = 3;
	public static int SLOT_PRODUCTS = 4;
	public static int SLOT_MESSAGES = 5;
	public static int SLOT_MY_COUPONS = 6;
	public static int SLOT_GIFTS = 7;

	private static Context context = ContextUtil.getInstance();

	/**
	 * Returns null when the slot file is absent or reading fails; for example, slot 3 reads
	 * "3.bin". The caller must cast the result.
	 */
	public static Object load(int slot) {
		try {
			String filename = slot + ".bin";
			if (context.getFileStreamPath(filename).exists()) {
				FileInputStream fis = context.openFileInput(filename);
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object obj = ois.readObject();
				ois.close();
				return obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A null object is ignored and leaves any earlier file in place; otherwise the file is
	 * replaced.
	 */
	public static void save(int slot, Object obj) {
		if (obj == null)
			return;

		try {
			FileOutputStream fos = ContextUtil.getInstance().openFileOutput(slot + ".bin", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
