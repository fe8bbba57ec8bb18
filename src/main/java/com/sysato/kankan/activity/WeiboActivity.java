/*
 * Shows a person's Weibo page in a WebView that has JavaScript enabled. WeiboState holds the
 * names, the person and any loaded HTML. It is created from the launch extras on first creation
 * and carried across configuration changes through onRetainNonConfigurationInstance. When the
 * state already has HTML in tag it is shown directly, and otherwise WeiboLoadTask runs on the
 * "other" executor. A receiver for weibo_update_user is registered in onCreate and removed in
 * onDestroy.
 */
package com.sysato.kankan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sysato.kankan.model.PeopleInfo;
import com.sysato.phone.R;
import com.bravovio.task.TaskExecutor;

/**
 * 微博页面的 Activity
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class WeiboActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final String CLASS_NAME = WeiboActivity.class.getName();
    WebView webView;
    private TextView titleView;
    private Button backButton;
    Button followButton;

    WeiboState viewState;
    /**
     * Starts false on every creation and is not carried in WeiboState.
     */
    boolean hasLoaded = false;

    // 接收微博用户更新的广播
    private BroadcastReceiver userUpdateReceiver = new WeiboUpdateReceiver(this);

    private View.OnClickListener backClick = new WeiboCloseClickListener(this);
    private View.OnClickListener followClick = new WeiboFollowClickListener(this);

    private WebViewClient pageClient = new WeiboWebViewClient(this);

    private WebChromeClient chromeClient = new WeiboChromeClient(this);

	/**
	 * Back on key-down always finishes the activity, so the WebView never receives back and never
	 * steps through its own history.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
				
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收微博用户更新的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.weibo_update_user");
        // Registered before the early finish below, and onDestroy unregisters it on both paths.
        registerReceiver(userUpdateReceiver, filter);

        // A non-null result means a configuration change, so the extras are not read again.
        viewState = (WeiboState) getLastNonConfigurationInstance();
        if (viewState == null) {
            viewState = new WeiboState(this);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                viewState.preName = extras
                        .getString("weibo_pre_name");
                viewState.person = (PeopleInfo) extras
                        .getParcelable("weibo_cur_person");
                viewState.curName = extras
                        .getString("weibo_cur_name");
            }

            // At least a person or a name is required. With neither, the activity finishes before
            // any view is set.
            if (viewState.person == null && viewState.curName == null) {
                finish();
                return;
            }
            // Example: extras with only weibo_cur_person take the title from person.name.
            if (viewState.curName == null) {
                viewState.curName = viewState.person.name;
            }
        }

        setContentView(R.layout.activity_weibo);

        webView = (WebView) findViewById(R.id.weibo_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);

        // 设置人物微博标题
        titleView = (TextView) findViewById(R.id.title);
        if (viewState.curName != null) {
            titleView.setText(viewState.curName);
        }

        // 返回键监听
        backButton = (Button) findViewById(R.id.btn_return);
        backButton.setOnClickListener(backClick);

        // 关注取消关注按钮监听
        followButton = (Button) findViewById(R.id.btn_follow);
        followButton.setOnClickListener(followClick);
        // The follow button is hidden without a person, even when a name was given.
        if (viewState.person == null) {
            followButton.setVisibility(View.GONE);
        }

        // A null tag means no page is held yet, so it is fetched. Otherwise the stored HTML is
        // shown with an empty base URL.
        if (viewState.tag == null) {
            TaskExecutor.execute("other", new WeiboLoadTask(this, this));
        } else {
        	webView.loadDataWithBaseURL("", viewState.tag, "text/html", "utf-8", "");
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewState;
    }

    @Override
    public void onDestroy() {
        unregisterSafely(userUpdateReceiver);
        super.onDestroy();
    }
}
