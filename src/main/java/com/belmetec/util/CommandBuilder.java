package com.belmetec.util;

/**
 * Both packet-building paths go through a native method, so nothing here works until the static
 * block has loaded the library.
 */
public class CommandBuilder {
	public static byte[] buildPacket(String franchiseePk, String guestPk, String arg0, String arg1, String arg2, String arg3,
			String arg4)
	{
		// The arguments map to the native parameters by position only: franchiseePk becomes flag,
		// guestPk becomes atd, reqCode is always null, and the five arguments follow.
		return packet(franchiseePk, guestPk, null, arg0, arg1, arg2, arg3, arg4);
	}
	
	private static native byte[] packet(String flag, String atd, String reqCode, String data, String bao, String foot,
			String gprsCmd, String groupNo);
	
	static {  //引入共享链接库libzmutils.so
		System.loadLibrary("zmutils");
	}
}
