/*
 * Sends one command to the data server on a background thread and routes the reply. The body is
 * the command byte followed by a packet built from the franchisee pk, the current guest's pk and
 * up to five arguments. The UTF-8 reply is handled in one of three ways: as an acknowledgement for
 * the callback, as a coupon passed to ServerClient.parseCoupon, or as JSON passed to
 * ServerClient.dispatchResponse.
 */
package com.belmetec.htkxxt;

import android.content.Context;

import com.belmetec.util.ActivityHandler;
import com.belmetec.util.CommandBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONTokener;

final class RequestTask implements Runnable {
	final ServerClient client;
	private final byte requestType;
	private final String[] params;
	private final ActivityHandler callback;

	RequestTask(ServerClient client, byte type, String[] args, ActivityHandler handler) {
		this.client = client;
		this.requestType = type;
		this.params = args;
		this.callback = handler;
	}

	@Override
	public final void run() {
		try {
			// Missing arguments stay null and any beyond the fifth are ignored; for example,
			// params {"x"} gives arg0 "x" and arg1 to arg4 null.
			String arg0 = null, arg1 = null, arg2 = null, arg3 = null, arg4 = null;
			if (params != null) {
				if (params.length > 0)
					arg0 = params[0];
				
				if (params.length > 1)
					arg1 = params[1];
				
				if (params.length > 2)
					arg2 = params[2];
				
				if (params.length > 3)
					arg3 = params[3];
				
				if (params.length > 4)
					arg4 = params[4];
			}

			byte[] data = CommandBuilder.buildPacket(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_pk), AppData.getGuest().getPk(), arg0, arg1, arg2, arg3, arg4);
			byte[] packet = new byte[data.length + 1];

			// the first byte of the packet is the command code
			packet[0] = requestType;
			for (int i = 0; i < data.length; i++)
				packet[i + 1] = data[i];

			HttpURLConnection urlConn = (HttpURLConnection) new URL(ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).getString("dataUrl", "http://dat.server.example/Index.ashx")).openConnection();
			urlConn.setConnectTimeout(15000);

			// Enabling output makes HttpURLConnection send the body as a POST.
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);

			urlConn.setRequestProperty("Pragma", "no-cache");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			urlConn.setRequestProperty("Content-Type", "application/octet-stream");

			OutputStream os = urlConn.getOutputStream();
			os.write(packet);
			os.flush();
			os.close();

			InputStream is = urlConn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int cnt;
			byte[] buf = new byte[1024];
			while ((cnt = is.read(buf)) > 0) {
				baos.write(buf, 0, cnt);
			}

			is.close();
			baos.flush();
			urlConn.disconnect();

			// An empty reply calls nothing, not even the callback.
			if (baos.size() > 0) {
				String result = new String(baos.toByteArray(), "UTF-8");
				if(result.length() > 0) {
					// these commands answer with 1 on success
					if(requestType == 14
							|| requestType == 13
							|| requestType == 11
							|| requestType == 9
							|| requestType == 10) {
						if(callback != null) {
							// A reply that isn't an integer throws here and is reported through
							// the failure path below.
							boolean ret = (Integer.parseInt(result) == 1);
							callback.sendResult(ret);
						}
					}
					else {
						JSONTokener jt = new JSONTokener(result);
						if(requestType == 12) {
							ServerClient.parseCoupon(jt.nextValue(), callback);
						}
						else {
							client.dispatchResponse(requestType, jt.nextValue());
						}
					}
				}
			}

			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null) {
				callback.sendFailure("网络访问出现异常，请求失败");
			}
		}
	}
}
