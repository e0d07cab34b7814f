package com.belmetec.util;

/**
 * Both packet-building paths go through a native method, so nothing here works until the static
 * block has loaded the library.
 */
public class CommandBuilder {
	public static byte[] buildPacket(String atd, String cmd, String state, String turn, String level, String turnRepet,
			String actInterval)
	{
		// The arguments map to the native parameters by position only: atd becomes flag, cmd
		// becomes atd, reqCode is always null, and so on.
		return packet(atd, cmd, null, state, turn, level, turnRepet, actInterval);
	}
	
	private static native byte[] packet(String flag, String atd, String reqCode, String data, String bao, String foot,
			String gprsCmd, String groupNo);
	
	static {  //引入共享链接库libzmutils.so
		System.loadLibrary("zmutils");
	}
}
