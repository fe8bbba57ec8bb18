package com.sysato.kankan.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.helper.UriRouter;
import com.bravovio.ad.AdManager;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 truecolor-kankan://view 跳转链接
 */
public class ViewActivity extends Activity {
	
	/**
	 * 生成action类型的URI
	 * 
	 * @param action
	 *            action类型的URI字符串
	 * @return truecolor-kankan格式的URI字符串
	 */
	public static String buildActionUri(String action) {
		// The value is passed through Uri.encode, so it stays one query parameter; reading the
		// parameter decodes it again. The '=' between key and value is accepted as a
		// separator by the org.json parser.
		return String.format("truecolor-kankan://view?data={\"action\"=\"%s\"}",
				Uri.encode(action));
	}
	
    /**
     * 生成intent类型的URI
     * 
     * @param intent
     *            intent类型的URI字符串
     * @return truecolor-kankan格式的URI字符串
     */
    public static String buildIntentUri(String intent) {
        return String.format("truecolor-kankan://view?data={\"intent\"=\"%s\"}",
                Uri.encode(intent));
    }
	
	/**
	 * Empty or unparseable data is ignored silently. If both are present, "intent" takes
	 * precedence over "action", and after an intent this method returns even if starting it
	 * failed.
	 */
	private void handleViewData(String data) {
		if (!TextUtils.isEmpty(data)) {
			JSONObject args;
			try {
				args = new JSONObject(data);
			} catch (JSONException e) {
				return;
			}
			
			AdManager.markShown(this, null, 4);
			
			final String intentStr = args.optString("intent");
			if (!TextUtils.isEmpty(intentStr)) {
				try {
					final Intent target = Intent.parseUri(intentStr, 0);
					// Limits the target to activities that accept the BROWSABLE category. It also
					// drops any explicit component or selector and strips URI read/write grant
					// flags.
					target.addCategory(Intent.CATEGORY_BROWSABLE);
					target.setComponent(null);
					target.setSelector(null);
					target.setFlags(target.getFlags()
							& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
					startActivity(target);
				} catch (URISyntaxException | ActivityNotFoundException e) {
				}
				return;
			}
            
			final String action = args.optString("action");
			if (!TextUtils.isEmpty(action)) {
				// A screen of the app in front routes it and opens a video once its info has loaded.
				// With none, a video, search or person goes to the start as a push notice does, since
				// no screen would receive the load it may need.
				BaseActivity foreground = BaseActivity.getForegroundInstance();
				if (foreground != null) {
					foreground.handleUrl(action);
				} else {
					int kind = UriRouter.classifyUri(action);
					if (kind == 8 || kind == 9 || kind == 10) {
						sendPushMessage(action);
					} else {
						UriRouter.route(this, action);
					}
				}
			}
		}
	}

	/** Hands the url to the start, as a push notice does: UpdateReceiver opens the splash with it. */
	private void sendPushMessage(String url) {
		Intent reportIntent = new Intent("com.sysato.phone.intent.action.push_message");
		reportIntent.putExtra("push_message_url", url);
		sendBroadcast(reportIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Shows a plain black view, since this activity always finishes at the end of onCreate.
		View view = new View(this);
		view.setBackgroundColor(Color.BLACK);
		setContentView(view);
		
		final Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if ("truecolor-kankan".equals(scheme) && "view".equals(host)) {
                handleViewData(uri.getQueryParameter("data"));
			} else {
				sendPushMessage(uri.toString());
			}
		}
		
		finish();
	}
}
