/*
 * Base screen for three tabs. The title bar holds tab buttons and count badges, and a sub bar
 * holds a title, an action button and back text. Subclasses put their page in through
 * showContentView or showPageLayout, and both rebuild the frame through initViews. Switching tabs
 * saves the index in AppPrefs and starts HistoryActivity, FavoriteActivity or DownloadActivity,
 * then finishes this one. Badge counts come from VideoDao and DownloadManager on resume, on
 * message 4 and from the registered broadcasts. A filter popup is anchored to a view, and its
 * selected index survives recreation through the instance state.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.layout.AccountTitleBar;
import com.sysato.kankan.view.AnchoredPopup;
import com.sysato.kankan.view.user.AccountSubBar;
import com.sysato.phone.R;

public class MySysatoActivity extends BaseActivity2 {

  private static final String TAG = MySysatoActivity.class.getName();

  /**
   * 记录当前的TAB
   */
  protected static int currentTab = 0;

  protected AccountTitleBar titleBar;

  private AccountSubBar subBar;

  /**
   * TAB激活状态文本
   */
  protected TextView titleText;

  /**
   * TAB按钮
   */
  private TextView[] tabViews;

  /**
   * 返回TAB文本
   */
  protected TextView backText;

  /**
   * 返回按钮图标
   */
  private ImageView backButton;

  /**
   * 操作按钮
   */
  protected TextView actionButton;

  /**
   * TAB上的数量提示文本
   */
  private TextView[] tabCounts;

  /**
   * POPUP菜单支持
   */
  protected AnchoredPopup menuPopup;

  /**
   * Built on the first showPopup and then reused, even after switchTab drops menuPopup.
   */
  protected FilterBar menuHelper;

  /**
   * Saved in onSaveInstanceState and restored in onCreate under the key filter_index.
   */
  protected int filterIndex = 0;

  private FrameLayout pageContainer = null;

  /**
   * 列表适配器
   */
  protected BaseListAdapter pagerAdapter;

  private View subBarBackground;

  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver receiver = new ChannelUpdateReceiver(this);

  private View.OnClickListener tabClickListener = new ChannelIdClickListener(
      this);

  private FilterSelectListener sortCallback = new TypeSelectListener(this);

  private View.OnClickListener actionClickListener = new ActionClickListener(
      this);

  private void registerReceivers() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.sysato.phone.intent.action.update_channel");
    filter.addAction("com.sysato.phone.intent.action.sync_database");
    filter.addAction("com.sysato.phone.intent.action.fixed_database");
    registerReceiver(receiver, filter);
  }

  private void refreshBadges() {
    onSeekComplete();
  }

  /**
   * tabViews and tabCounts are set only here through initTabs. onSeekComplete, updateHistoryBadge
   * and selectTab therefore need this to have run first.
   */
  private void initViews() {
    setContentView(R.layout.my_sysato_activity_base);

    titleBar = (AccountTitleBar) findViewById(R.id.account_dock);
    subBar = (AccountSubBar) findViewById(R.id.account_sub);
    subBarBackground = findViewById(R.id.account_bg);

    pageContainer = (FrameLayout) findViewById(R.id.page_container);

    titleText = subBar.scannerButton;
    actionButton = subBar.filterButton;
    actionButton.setOnClickListener(actionClickListener);

    backText = subBar.clearButton;

    backButton = (ImageView) findViewById(R.id.back);
    backButton.setOnClickListener(new ChannelCloseClickListener(this));

    currentTab = AppPrefs.getMySysatoTab(this);

    Intent intent = getIntent();

    if (intent != null) {
      boolean showDownload = intent.getBooleanExtra(
          "show_download", false);

      // The show_download extra overrides the saved tab with index 2.
      if (showDownload) {
        currentTab = 2;
      }
    }

    initTabs();

    // This runs after initTabs because it writes into tabCounts.
    refreshBadges();

    if (DownloadDatabaseMigrator.needFixDatabase(this)) {
      showDialog(40);
    }

    // Fetches only if more than 5000 ms have passed since the last fetch. For example, a fetch
    // 3000 ms ago gives 3000 <= 5000, so the indicator is hidden and no request is sent.
    if (!AppPrefs.isShowFeedIc(this)) {
      if ((System.currentTimeMillis() - AppPrefs.getLastGetFeedTime(this)) <= 5000L) {
        // 间隔时间过短时，不发送请求
        titleBar.updateIndicator.setVisibility(View.INVISIBLE);
      } else {
        KankanApi.getNewsMaxId(new ChannelFavoriteCallback(this));

        // 记录更新时间
        AppPrefs.setLastGetFeedTime(this);
      }
    } else {
      titleBar.updateIndicator.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Tab index i is tied to titleBar.tabButtons[i] and tabBadges[i]. All three buttons share one
   * click listener.
   */
  private void initTabs() {
    tabViews = new TextView[3];
    tabCounts = new TextView[3];

    tabViews[0] = titleBar.tabButtons[0];
    tabViews[0].setOnClickListener(tabClickListener);

    tabCounts[0] = titleBar.tabBadges[0];

    tabViews[1] = titleBar.tabButtons[1];
    tabViews[1].setOnClickListener(tabClickListener);

    tabCounts[1] = titleBar.tabBadges[1];

    tabViews[2] = titleBar.tabButtons[2];
    tabViews[2].setOnClickListener(tabClickListener);

    tabCounts[2] = titleBar.tabBadges[2];
  }

  @Override
  protected void handleMessage(Message msg) {
    switch (msg.what) {
    case 4:
      onSeekComplete();
      break;
    }
    // Message 4 refreshes the badges. Every message, 4 included, still reaches the base class.
    super.handleMessage(msg);
  }

  /**
   * initViews calls setContentView, so each call rebuilds the whole frame before the page fills
   * the container.
   */
  protected void showContentView(View contentView) {
    initViews();

    pageContainer.removeAllViews();
    pageContainer.addView(contentView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  public void applyLightTheme() {
    super.applyLightTheme();
    titleBar.applyLightTheme();
    subBar.applyLightTheme();
  }

  /**
   * 显示POPUP菜单
   */
  protected void showPopup(View anchor) {
    if (menuPopup == null) {
      final int[] location = new int[2];
      anchor.getLocationInWindow(location);

      Rect anchorRect = new Rect(location[0], location[1], location[0]
          + anchor.getWidth(), location[1] + anchor.getHeight());

      menuPopup = new AnchoredPopup(this, anchor, anchorRect);

      if (menuHelper == null) {
        menuHelper = new FilterBar(this, this);

        if (themeMode == 1) {
          menuHelper.applyDarkTheme();
        } else {
          menuHelper.applyLightTheme();
        }

        menuPopup.setContent(menuHelper);

        menuHelper.setListener(sortCallback);
      }

      // The saved filter is marked only when the popup is created, not on every show.
      menuHelper.selectIndex(filterIndex);
    } else {
      final int[] location = new int[2];
      anchor.getLocationInWindow(location);

      Rect anchorRect = new Rect(location[0], location[1], location[0]
          + anchor.getWidth(), location[1] + anchor.getHeight());

      menuPopup.setAnchor(anchor, anchorRect);
    }

    // The theme is applied again on every show, so a theme change between shows is picked up.
    if (themeMode == 1) {
      menuPopup.applyDarkTheme();
    } else {
      menuPopup.applyLightTheme();
    }

    menuPopup.show();
  }

  @Override
  public void applyDarkTheme() {
    super.applyDarkTheme();
    titleBar.applyDarkTheme();
    subBar.applyDarkTheme();
  }
  
  @Override
  protected Dialog createLoadingDialog(int id) {
    Dialog dlg;
    
    // Dialog 13 is built here, and every other id goes to the base class.
    switch (id) {
      case 13:
        dlg = createDialog(R.string.fixing_database, false);
        break;
      default:
        dlg = super.createLoadingDialog(id);
        break;
    }
    return dlg;
  }

  /**
   * Badge 1 shows the count of updated videos and badge 2 the count of active downloads. A count
   * of 0 hides the badge. Badge 0 is never changed here.
   */
  protected void onSeekComplete() {
    int historyCount = VideoDao.countUpdatedVideos();

    if (historyCount > 0) {
      tabCounts[1].setVisibility(View.VISIBLE);
      tabCounts[1].setText(String.valueOf(historyCount));
    } else {
      tabCounts[1].setVisibility(View.GONE);
    }

    int downloadCount = DownloadManager.countDownloading();

    if (downloadCount > 0) {
      tabCounts[2].setVisibility(View.VISIBLE);
      tabCounts[2].setText(String.valueOf(downloadCount));
    } else {
      tabCounts[2].setVisibility(View.GONE);
    }
  }

  protected void selectTab(int selectedIndex) {
    currentTab = selectedIndex;

    // Other tabs are not deselected here.
    tabViews[selectedIndex].setSelected(true);

    // Only tabs 0 and 1 hide the back text. Tab 2 leaves its visibility unchanged.
    switch (selectedIndex) {
    case 0:
      backText.setVisibility(View.GONE);
      break;
    case 1:
      backText.setVisibility(View.GONE);
      break;
    }
  }

  protected void updateHistoryBadge() {
    // Only visibility changes. A shown badge keeps the number last written by onSeekComplete.
    if (VideoDao.countUpdatedVideos() > 0) {
      tabCounts[1].setVisibility(View.VISIBLE);
    } else {
      tabCounts[1].setVisibility(View.GONE);
    }
  }

  protected void showPageLayout(int id) {
    initViews();

    pageContainer.removeAllViews();

    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating without a parent means the root's XML layout params are not applied, and the
    // container's defaults are used instead.
    View v = inflater.inflate(id, null);
    pageContainer.addView(v);
  }

  /**
   * 根据用户的点击切换TAB
   */
  public void switchTab(int newIndex) {
    // Tapping the current tab does nothing.
    if (newIndex != currentTab) {
      int oldIndex = currentTab;
      currentTab = newIndex;

      AppPrefs.setMySysatoTab(this, newIndex);

      switch (newIndex) {
      case 0:
        this.tabViews[oldIndex].setSelected(false);
        this.tabViews[0].setSelected(true);

        // Dropping the popup makes the next showPopup create a new one.
        menuPopup = null;
        break;
      case 1:
        this.tabViews[oldIndex].setSelected(false);
        this.tabViews[1].setSelected(true);

        menuPopup = null;
        break;
      case 2:
        this.tabViews[oldIndex].setSelected(false);
        this.tabViews[2].setSelected(true);

        menuPopup = null;
        break;
      }

      openTabActivity(newIndex);
    }
  }

  /**
   * 打开子页面Activity
   */
  protected void openTabActivity(int index) {
    Intent intent = new Intent();

    switch (index) {
    case 0:
      intent.setClass(this, HistoryActivity.class);
      break;
    case 1:
      intent.setClass(this, FavoriteActivity.class);
      break;
    case 2:
      intent.setClass(this, DownloadActivity.class);
      break;
    default:
      return;
    }

    // The new tab activity replaces this one. Setting RESULT_OK and calling
    // overridePendingTransition(0, 0) make the switch look in place.
    startActivity(intent);
    setResult(RESULT_OK);
    overridePendingTransition(0, 0);
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (menuPopup != null) {
      // Only a popup that already exists is told about the change.
      menuPopup.handleConfigurationChanged();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Receivers are registered here, so broadcasts can arrive before a subclass has built its
    // views.
    registerReceivers();

    if (savedInstanceState != null) {
      filterIndex = savedInstanceState.getInt("filter_index",
          0);
    }
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dlg = null;

    switch (id) {
    case 40:
      MessageDialog msgDlg = new MessageDialog(this);
      msgDlg.setTitle(R.string.fix_database);
      msgDlg.setConfirmText(R.string.fix_confirm);
      msgDlg.setCancelText(R.string.no_notify_any_more);
      // Not cancelable, so the dialog closes only through one of its two buttons, both handled by
      // DeleteConfirmListener.
      msgDlg.setCancelable(false);

      msgDlg.setCallback(new DeleteConfirmListener(this));
      dlg = msgDlg;

      break;
    default:
      dlg = super.onCreateDialog(id);
    }

    return dlg;
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Counts may have changed while another screen was in front.
    onSeekComplete();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("filter_index", filterIndex);
    super.onSaveInstanceState(outState);
  }
}
