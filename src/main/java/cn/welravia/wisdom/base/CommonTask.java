/*
 * Runs one HTTP request off the main thread and turns the JSON reply into a BaseResp for the
 * callback. request sends the form and returns the raw body. doInBackground decodes that body as
 * UTF-8, copies status and desc, and parses the same object into the class given to newInstance.
 * setParams must be called before execute, since doInBackground reads mUrl and mParams.
 */
package cn.welravia.wisdom.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts its params as form fields to its URL (a null map sends a GET) and reads the JSON reply
 * into a BaseResp, whose obj is the body parsed into the class given to newInstance.
 */
public class CommonTask extends BaseTask<Void, Void, BaseResp> {
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;
	private static final Gson GSON = new Gson();

	private Class<?> mClass;
	private Map<String, String> mParams;
	private String mUrl;

	private CommonTask(HttpCallBack<BaseResp> callBack, Class<?> cls) {
		super(callBack);
		mClass = cls;
	}

	public static CommonTask newInstance(HttpCallBack<BaseResp> callBack, Class<?> cls) {
		return new CommonTask(callBack, cls);
	}

	public void setParams(Map<String, String> params, String url) {
		mParams = params;
		mUrl = url;
	}

	@Override
	protected BaseResp doInBackground(Void... voids) {
		BaseResp resp = new BaseResp();
		String body;
		try {
			body = new String(request(mUrl, mParams), "UTF-8");
		} catch (IOException e) {
			Log.e(mUrl + ": " + e.getMessage());
			// Flags the task so BaseTask's onPostExecute calls onNetWorkError instead of call; the
			// returned resp is then not delivered.
			networkError();
			return resp;
		}
		try {
			JsonElement json = JsonParser.parseString(body);
			if (!json.isJsonObject()) {
				throw new JsonParseException("not an object");
			}
			JsonObject object = json.getAsJsonObject();
			resp.setStatus(text(object, "status"));
			resp.setDesc(text(object, "desc"));
			if (mClass != null) {
				// The whole top-level object is parsed, so the target class's fields sit beside
				// status and desc in the reply.
				resp.setObj(GSON.fromJson(object, mClass));
			}
		} catch (RuntimeException e) {
			Log.e(mUrl + ": bad reply " + e.getMessage());
			resp.setStatus("-1");
			resp.setDesc(e.getMessage());
		}
		return resp;
	}

	private static String text(JsonObject object, String name) {
		JsonElement e = object.get(name);
		// An absent key or a JSON null gives null rather than the text "null".
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * The body of the reply to url: params posted as form fields, or a GET when they are null.
	 * Any reply but 200 is an IOException.
	 */
	public static byte[] request(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Entries with null values are left out of the form entirely.
					if (e.getValue() == null) {
						continue;
					}
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// A non-200 reply becomes an IOException, so doInBackground reports it as a network
			// error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// Runs on success and on every exception, releasing the connection.
			conn.disconnect();
		}
	}
}
