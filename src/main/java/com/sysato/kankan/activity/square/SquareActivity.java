/*
 * Drives a screen with two states: a main view showing the cached app groups, and a search view
 * whose list shows either one category's videos or the results for a keyword. handleMessage reacts
 * to numbered messages: 44 and 45 report on the app groups, 20 and 21 on the list results, 40 sets
 * the search text and 90 passes on an app event. The adapter's selectedIndex and errorText fields
 * choose the list mode. An index of zero or more means category mode; otherwise a non-null
 * errorText holds the keyword. submitSearch and showCategory set these fields and then call
 * refreshSearchResults, which reads them, and showMainContent switches back to the main view.
 */
package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.cache.SearchCache;
import com.sysato.kankan.cache.VideoCacheManager;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.AppEvent;
import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.CategoryItem;
import com.sysato.kankan.model.ChapterList;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.AppResultCache;
import com.sysato.kankan.helper.PeopleLoader;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.AppGroupView;
import com.sysato.kankan.view.LoadingCircleView;
import com.sysato.kankan.view.OnAppClickListener;
import com.sysato.kankan.view.OnSearchListener;
import com.sysato.kankan.view.SearchEditView;
import com.sysato.phone.R;

import java.util.ArrayList;

public class SquareActivity extends BaseActivity2 {
    private static final String TAG = SquareActivity.class.getName();

    /**
     * Static, so these lists and cachedApps belong to the class and outlive any one instance;
     * onCreate skips loading app groups when an earlier instance already filled cachedApps.
     */
    static ArrayList<VideoInfo> appList = new ArrayList<VideoInfo>();
    static ArrayList<CategoryInfo2> categoryList = new ArrayList<CategoryInfo2>();
    static ChapterList cachedApps;

    /**
     * Load states of the app group area, kept in currentMode so that showMainContent can bring
     * back the loading or error view after the search view has covered it.
     */
    private static int MODE_IDLE = 0;
    static int MODE_LOADING = 1;
    private static int MODE_ERROR = 2;

    /** 主界面应用分组控件 */
    private AppGroupView appGroupView;

    /** 搜索结果列表 */
    private ListView searchResultList;

    /** 搜索结果适配器 */
    SquareAdapter searchAdapter;

    /** "搜索"按钮 */
    private TextView searchButton;
    /** "返回"按钮 */
    private TextView returnButton;
    /** 清理编辑框中内容的按钮 */
    ImageView clearSearchButton;

    /** loading控件 */
    private LoadingCircleView loadingCircle;
    /** loading文字 */
    private TextView loadingText;
    /** 错误文字 */
    private TextView errorText;
    /** 搜索结果文字 */
    private TextView searchResultText;
    /**
     * These backgrounds, the title shadow and the search widgets are restyled by applyLightTheme
     * and applyDarkTheme.
     */
    private View titleShadow;
    private View contentBg;
    private View innerBg;
    private View appContainer;
    /** 搜索栏所在的视图 */
    View searchBar;
    /** 搜索编辑框 */
    SearchEditView searchEdit;
    /** 应用loading view */
    View appLoadingView;
    /** 应用错误 view */
    View appErrorView;
    /** 搜索结果列表的容器 */
    View searchContainer;

    int currentMode = MODE_IDLE;

    /**
     * Created with the instance, registered in onCreate and released in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new ActionReceiver(
            this);

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            // App groups ready. The loading view is hidden here only while the main view shows,
            // because submitSearch and showCategory already hid it. MODE_IDLE tells
            // showMainContent not to bring it back.
            case 44:
                if (searchContainer.getVisibility() == View.GONE) {
                    appLoadingView.setVisibility(View.GONE);
                }
                refreshAppGroup();
                currentMode = MODE_IDLE;
                break;
            // App group load failed. The error view appears at once if the main view is showing;
            // otherwise MODE_ERROR makes showMainContent show it later.
            case 45:
                if (searchContainer.getVisibility() == View.GONE) {
                    appLoadingView.setVisibility(View.GONE);
                    appErrorView.setVisibility(View.VISIBLE);
                }
                currentMode = MODE_ERROR;
                break;
            // List results arrived (20) or failed (21); dismissDialog2 decides what the list
            // shows.
            case 20:
                dismissDialog2(true);
                break;
            case 21:
                dismissDialog2(false);
                break;
            // A null obj becomes empty text, so the empty message 40 that onCreate sends for a
            // category launch clears the search box.
            case 40:
                String query = (String) message.obj;
                if (query == null) {
                    query = "";
                }
                searchEdit.setText(query);
                break;
            case 90:
                onAppDataUpdated((AppEvent) message.obj);
                break;
        }
    }

    /**
     * Passes the event to the suggestion adapter. If the dropdown is open, it is shown again after
     * 100 ms so that it reflects the changed data.
     */
    public void onAppDataUpdated(AppEvent event) {
        suggestionAdapter.onAppEvent(event);
        if (searchEdit.isPopupShowing()) {
            handler.postDelayed(showDropdownRunnable, 100L);
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        loadingCircle.applyLightTheme();
        loadingText.setTextColor(getResources().getColor(R.color.title_text_color_light));
        errorText.setTextColor(getResources().getColor(R.color.title_text_color_light));
        setErrorIcon(R.drawable.warning_light);
        returnButton.setBackgroundResource(R.drawable.back_btn_bg_light);
        // Colour 0 is fully transparent, so the parent background shows through.
        innerBg.setBackgroundColor(0);
        searchBar.setBackgroundColor(0);
        contentBg.setBackgroundResource(R.drawable.background_light);
        titleShadow.setVisibility(View.VISIBLE);
        searchEdit.setBackgroundResource(R.drawable.search_bar_bg_light);
        searchEdit.setTextColor(getResources().getColorStateList(R.color.text_title_select_dark));
        // The new icon takes the bounds of the current left drawable. setCompoundDrawables draws
        // with each drawable's own bounds, and a newly loaded drawable has none set.
        Drawable drawable = getResources().getDrawable(R.drawable.edittext_search_icon_light);
        drawable.setBounds(searchEdit.getCompoundDrawables()[0].getBounds());
        searchEdit.setCompoundDrawables(drawable, null, null, null);
        searchButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_light));
        clearSearchButton.setImageResource(R.drawable.icon_search_clear_dark);
        searchResultText.setBackgroundResource(R.drawable.sub_title_bar_bg_light);
        searchResultText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_wh));
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        loadingCircle.applyDarkTheme();
        loadingText.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        errorText.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        setErrorIcon(R.drawable.warning_dark);
        returnButton.setBackgroundResource(R.drawable.back_btn_bg_dark);
        searchBar.setBackgroundResource(R.drawable.title_bar_bg_dark);
        contentBg.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
        innerBg.setBackgroundColor(0);
        titleShadow.setVisibility(View.GONE);
        searchEdit.setBackgroundResource(R.drawable.edittext_bg);
        searchEdit.setTextColor(getResources().getColorStateList(R.color.text_title_select_dark));
        // Same bounds copy as in applyLightTheme, so the dark icon keeps the old icon's size and
        // place.
        Drawable drawable = getResources().getDrawable(R.drawable.edittext_search_icon_dark);
        drawable.setBounds(searchEdit.getCompoundDrawables()[0].getBounds());
        searchEdit.setCompoundDrawables(drawable, null, null, null);
        searchButton.setTextColor(getResources().getColorStateList(R.color.title_text_color_dark));
        clearSearchButton.setImageResource(R.drawable.icon_search_clear_dark);
        searchResultText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;

        // Back pressed while the search results are visible returns to the main view and consumes
        // the key. Other keys, and back on the main view, get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (searchContainer.getVisibility() == View.VISIBLE) {
                    showMainContent();
                    result = true;
                }
            }
        }

        if (!result) {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * This listener field and the ones below are built at construction, before onCreate, each
     * holding this activity; onCreate attaches them to the views.
     */
    protected Runnable showDropdownRunnable = new ShowDropdownRunnable(
            this);

    private OnSearchListener searchTextWatcher = new SearchListener(
            this);

    /** 自动完成内容适配器 */
    SuggestionAdapter suggestionAdapter;

    /** "搜索"按钮监听器 */
    private View.OnClickListener searchClickListener = new SearchClickListener(
            this);

    /** "清理编辑框中内容"按钮监听器 */
    private View.OnClickListener clearClickListener = new ClearClickListener(
            this);

    /** 搜索编辑框点击监听器 */
    protected View.OnClickListener suggestionClickListener = new SuggestionClickListener(
            this);

    /** "搜索"编辑框软键盘监听器 */
    protected TextView.OnEditorActionListener editorActionListener = new EditorActionListener(
            this);

    /** 自动完成列表点击监听器 */
    protected AdapterView.OnItemClickListener suggestionItemClickListener = new SuggestionItemClickListener(
            this);

    /** 搜索结果列表点击监听器 */
    private AdapterView.OnItemClickListener resultItemClickListener = new ResultItemClickListener(
            this);

    /** 应用错误的listener */
    private View.OnClickListener appErrorClickListener = new AppErrorClickListener(this);

    /** 应用分组内部事件listener */
    private OnAppClickListener appGroupListener = new AppGroupListener(this);

    private AbsListView.OnScrollListener scrollListener = new ScrollListener(
            this);

    View.OnClickListener backClickListener = new BackClickListener(this);

    View.OnClickListener reloadClickListener = new ReloadClickListener(this);

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterSafely(actionReceiver);
        super.onDestroy();
    }

    /**
     * 设置错误文字左侧的图标
     * @param drawableId drawable id
     */
    private void setErrorIcon(int drawableId) {
        // Only an existing left icon is replaced, and its bounds are reused. If the error text has
        // no left icon, nothing changes.
        Drawable icon = errorText.getCompoundDrawables()[0];
        if (icon != null) {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(icon.getBounds());
            errorText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 用缓存的应用分组数据刷新应用分组控件
     */
    private void refreshAppGroup() {
        // Without cached data the group view keeps what it already shows.
        if (cachedApps != null) {
            appGroupView.setData(cachedApps);
        }
    }

    /**
     * 在搜索结果加载完成或者出错后调用
     * @param success 是否加载成功
     */
    private void dismissDialog2(boolean success) {
        // Uses the same branches as refreshSearchResults, except that the list is not scrolled
        // back to the top, so the user's place in the list is kept.
        if (success) {
            // Category mode. The header shows the cache's total: for example, 12 fills the
            // numbered string, while 0 or less hides the header. A null list leaves the adapter as
            // it was.
            if (searchAdapter.selectedIndex >= 0) {
                ArrayList<VideoInfo> result =
                        VideoCacheManager.getList(this, searchAdapter.selectedIndex);
                int size = VideoCacheManager.getTotalCount(searchAdapter.selectedIndex);
                if (size <= 0) {
                    searchResultText.setVisibility(View.GONE);
                } else {
                    searchResultText.setVisibility(View.VISIBLE);
                    searchResultText.setText(getString(R.string.search_result_number, size));
                }
                searchResultList.setVisibility(View.VISIBLE);
                // themeMode 1 uses the dark divider and dark background; any other value uses the
                // light divider and a transparent background.
                if (themeMode == 1) {
                    searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
                    searchResultList.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
                } else {
                    searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
                    searchResultList.setBackgroundColor(0);
                }
                if (result != null) {
                    searchAdapter.setItemList(result, size);
                }
            } else if (searchAdapter.errorText != null) {
                CategoryItem extra = SearchCache.getSearchExtra(searchAdapter.errorText);
                // If the cache has an extra item for the query, the list first shows the static
                // categoryList with count -1, and the item's id is used to load a people detail.
                // When a detail is found, its page opens, the adapter is reset to appList with
                // count 0 and the main view returns.
                if (extra != null) {
                    searchAdapter.setVideoList(SquareActivity.categoryList, null, -1);
                    AppDetail detail = PeopleLoader.loadDetail(
                            this, extra.id);
                    if (detail != null) {
                        openPeopleDetail(detail, true);
                        searchAdapter.setItemList(appList, 0);
                        showMainContent();
                    }
                } else {
                    ArrayList<CategoryInfo2> result =
                            SearchCache.getSearchResults(
                                    this, searchAdapter.errorText);
                    CategoryInfo2[] res = SearchCache.getSearchItems(searchAdapter.errorText);
                    int size = SearchCache.getSearchCount(searchAdapter.errorText);

                    if (size <= 0) {
                        searchResultText.setVisibility(View.GONE);
                    } else {
                        searchResultText.setVisibility(View.VISIBLE);
                        searchResultText.setText(getString(
                                R.string.search_result_number, size));
                    }
                    searchResultList.setVisibility(View.VISIBLE);
                    if (themeMode == 1) {
                        searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
                        searchResultList.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
                    } else {
                        searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
                        searchResultList.setBackgroundColor(0);
                    }
                    if (result != null) {
                        searchAdapter.setVideoList(result, res, size);
                    }
                }
            }
        } else {
            // On failure the adapter is put in view state 2; the reload methods set state 1 first.
            searchAdapter.setViewState(2);
        }
    }

    /**
     * 提交编辑框中的查询关键词进行查询
     */
    final void onSearchSubmit() {
        // The text is trimmed, so whitespace-only input such as three spaces counts as empty.
        // Instead of searching, the suggestion dropdown is reopened after 100 ms.
        String query = searchEdit.getText().toString().trim();
        if (query.length() > 0) {
            submitSearch(query);
        } else {
            handler.postDelayed(showDropdownRunnable, 100L);
        }
    }

    /**
     * 提交查询请求
     * @param query 查询关键词
     */
    private void submitSearch(String query) {
        // Nothing happens for a null query, or before onCreate has created the adapter.
        if (query != null && searchAdapter != null) {
            // 保存到用户数据表
            long now = System.currentTimeMillis();
            // The keyword is stored with the current time and added to the suggestions, so it
            // shows up among the recent keywords.
            UserDataDao.saveSearchKeyword(query, now);
            suggestionAdapter.addKeyword(query);

            // 切换到搜索显示状态（隐藏主图标，并显示结果列表）
            searchContainer.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            appContainer.setVisibility(View.GONE);
            appLoadingView.setVisibility(View.GONE);
            appErrorView.setVisibility(View.GONE);

            // Index -1 with the query in errorText selects keyword mode for refreshSearchResults
            // and dismissDialog2. Both fields must be set before the refresh below reads them.
            searchAdapter.selectedIndex = -1;
            searchAdapter.errorText = query;

            // 关闭下拉列表
            searchEdit.dismissDropDown();
            // 关闭键盘
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

            // 执行查询
            refreshSearchResults();
        }
    }

    /**
     * 显示指定分类的结果
     * @param index 分类号
     */
    private void showCategory(int index) {
        // errorText is cleared so that only the index decides what refreshSearchResults shows.
        if (searchAdapter != null) {
            searchContainer.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            appContainer.setVisibility(View.GONE);
            appLoadingView.setVisibility(View.GONE);
            appErrorView.setVisibility(View.GONE);
            searchAdapter.selectedIndex = index;
            searchAdapter.errorText = null;

            refreshSearchResults();
        }
    }

    /**
     * 显示主页面（app图标）
     */
    final void showMainContent() {
        // 切换回主显示状态（隐藏结果列表，并显示主图标）
        searchContainer.setVisibility(View.GONE);
        returnButton.setVisibility(View.GONE);
        appContainer.setVisibility(View.VISIBLE);
        // The app loading and error views were hidden on entering the search view, so currentMode
        // decides which one comes back; in MODE_IDLE both stay hidden.
        if (currentMode == MODE_LOADING) {
            appLoadingView.setVisibility(View.VISIBLE);
        } else if (currentMode == MODE_ERROR) {
            appErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新搜索结果
     */
    private void refreshSearchResults() {
        // Only data already in the caches is read. setSelection(0) scrolls a newly filled list
        // back to the top.
        if (searchAdapter.selectedIndex >= 0) {
            // 获取分类列表
            ArrayList<VideoInfo> result =
                VideoCacheManager.getList(this, searchAdapter.selectedIndex);
            int size = VideoCacheManager.getTotalCount(searchAdapter.selectedIndex);
            if (size <= 0) {
                searchResultText.setVisibility(View.GONE);
            } else {
                searchResultText.setVisibility(View.VISIBLE);
                searchResultText.setText(getString(R.string.search_result_number, size));
            }
            searchResultList.setVisibility(View.VISIBLE);
            if (themeMode == 1) {
                searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
                searchResultList.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
            } else {
                searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
                searchResultList.setBackgroundColor(0);
            }
            if (result != null) {
                searchAdapter.setItemList(result, size);
                searchResultList.setSelection(0);
            }
        } else if (searchAdapter.errorText != null) {
            // An extra item for the query may end the search view altogether, when a people detail
            // loads and its page opens.
            CategoryItem extra = SearchCache.getSearchExtra(searchAdapter.errorText);
            if (extra != null) {
                searchAdapter.setVideoList(SquareActivity.categoryList, null, -1);
                searchResultList.setSelection(0);
                AppDetail detail = PeopleLoader.loadDetail(
                        this, extra.id);
                if (detail != null) {
                    openPeopleDetail(detail, true);
                    searchAdapter.setItemList(appList, 0);
                    showMainContent();
                }
            } else {
                ArrayList<CategoryInfo2> result =
                        SearchCache.getSearchResults(
                                this, searchAdapter.errorText);
                CategoryInfo2[] res = SearchCache.getSearchItems(searchAdapter.errorText);
                int size = SearchCache.getSearchCount(searchAdapter.errorText);

                if (size <= 0) {
                    searchResultText.setVisibility(View.GONE);
                } else {
                    searchResultText.setVisibility(View.VISIBLE);
                    searchResultText.setText(getString(
                            R.string.search_result_number, size));
                }
                searchResultList.setVisibility(View.VISIBLE);
                if (themeMode == 1) {
                    searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
                    searchResultList.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
                } else {
                    searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
                    searchResultList.setBackgroundColor(0);
                }
                if (result != null) {
                    searchAdapter.setVideoList(result, res, size);
                    searchResultList.setSelection(0);
                }
            }
        }
    }

    /**
     * 重新加载当前关键词的搜索结果
     */
    final void reloadCategory() {
        // Puts the list into state 1 before the search cache is asked to load the keyword again.
        // In category mode only the state changes.
        searchAdapter.setViewState(1);

        if (searchAdapter.errorText != null) {
            SearchCache.loadSearch(this, searchAdapter.errorText);
        }
    }

    /**
     * 重新加载当前分类或关键词的结果
     */
    final void reloadCurrentList() {
        // Unlike reloadCategory, this also handles category mode by calling getList for the
        // selected index; the returned list is not used here.
        searchAdapter.setViewState(1);

        if (searchAdapter.selectedIndex >= 0) {
            VideoCacheManager.getList(this, searchAdapter.selectedIndex);
        } else if (searchAdapter.errorText != null) {
            SearchCache.loadSearch(this, searchAdapter.errorText);
        }
    }

    /**
     * 根据显示类型把值格式化后显示在TextView上
     * @param context 场景
     * @param value 显示类型
     * @param type 要显示的值
     * @param view 显示该值的TextView
     */
    static void bindMetaText(Context context, int value, String type, TextView view) {
        // value picks the format and type carries the text, whatever the parameter notes above
        // say. -1 and 3 show the text as it is. 1 and 4 parse it as a number for the play_time and
        // episode_num strings. Any other value clears the view.
        switch (value) {
            case -1:
                view.setText(type);
                break;
            case 1:
                view.setText(context.getString(R.string.play_time, VideoUtils.parseInt(type)));
                break;
            case 3:
                view.setText(type);
                break;
            case 4:
                view.setText(context.getString(R.string.episode_num, VideoUtils.parseInt(type)));
                break;
            case 5:
                // type is a count of minutes. For example, "135" gives hour 2 and min 15 and uses
                // the hour string, while "45" gives hour 0 and uses the minutes-only string with
                // 45.
                int i = VideoUtils.parseInt(type);
                int hour = i / 60;
                int min = i % 60;
                if (hour > 0) {
                    view.setText(context.getString(R.string.duration_hour, hour, min));
                } else {
                    view.setText(context.getString(R.string.duration, min));
                }
                break;
            default:
                view.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered for four actions before any view is looked up, and
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_app_finish");
        filter.addAction("com.sysato.phone.intent.action.get_category_finish");
        filter.addAction("com.sysato.phone.intent.action.get_search_cache");
        filter.addAction("com.sysato.phone.intent.action.get_search_candidates");
        registerReceiver(actionReceiver, filter);

        Bundle data = getIntent().getExtras();
        // -1 means no category was requested; the search word may stay null.
        int category = -1;
        String initQuery = null;
        if (data != null) {
            category = data.getInt("show_category", -1);
            initQuery = data.getString("search_word");
        }

        // The theme is set before setContentView so that the inflated views pick it up.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }
        setContentView(R.layout.activity_square);

        loadingCircle = (LoadingCircleView) findViewById(R.id.loading_view);
        loadingText = (TextView) findViewById(R.id.load_txt);
        errorText = (TextView) findViewById(R.id.error_txt);
        titleShadow = findViewById(R.id.title_shadow);
        contentBg = findViewById(R.id.content_bg);
        innerBg = findViewById(R.id.inner_bg);
        searchBar = findViewById(R.id.search_bar);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(searchClickListener);
        returnButton = (TextView) findViewById(R.id.btn_return);
        returnButton.setOnClickListener(new ReturnClickListener(this));
        clearSearchButton = (ImageView) findViewById(R.id.clear_search);
        clearSearchButton.setOnClickListener(clearClickListener);
        searchEdit = (SearchEditView) findViewById(R.id.search_text);
        searchEdit.setListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setOnClickListener(suggestionClickListener);
        searchEdit.setOnItemClickListener(suggestionItemClickListener);
        // Suggestions open after one typed character and come from the recent keywords loaded just
        // below.
        searchEdit.setThreshold(1);
        suggestionAdapter = new SuggestionAdapter(this);
        searchEdit.setAdapter(suggestionAdapter);
        suggestionAdapter.setKeywords(UserDataDao.getRecentKeywords());
        appContainer = findViewById(R.id.app_container);
        appGroupView = (AppGroupView) findViewById(R.id.app_group);
        appGroupView.setOnAppClickListener(appGroupListener);
        appLoadingView = findViewById(R.id.app_loading);
        appErrorView = findViewById(R.id.app_error);
        appErrorView.setOnClickListener(appErrorClickListener);
        // With no cached app groups, the screen enters MODE_LOADING and calls fetchAppResult.
        // Otherwise message 44 shows the cached groups.
        if (cachedApps == null) {
            currentMode = MODE_LOADING;
            AppResultCache.fetchAppResult(this);
        } else {
            handler.sendEmptyMessage(44);
        }
        searchContainer = findViewById(R.id.search_container);
        searchResultText = (TextView) findViewById(R.id.search_result_text);
        searchResultList = (ListView) findViewById(R.id.search_result_list);
        searchResultList.setOnItemClickListener(resultItemClickListener);
        searchResultList.setOnScrollListener(scrollListener);

        // An adapter kept across a configuration change is reused together with its results and
        // total. The initial category or query is then not run again.
        searchAdapter = (SquareAdapter) getLastNonConfigurationInstance();
        if (searchAdapter != null) {
            searchResultList.setAdapter(searchAdapter);
            int size = searchAdapter.totalCount;
            searchResultText.setText(getString(R.string.search_result_number, size));
        } else {
            searchAdapter = new SquareAdapter(this, getApplication());
            searchResultList.setAdapter(searchAdapter);
            // A category takes precedence over a search word. For a category, the empty message 40
            // clears the search box and the category list is shown. For a non-empty word, the word
            // is put in the box and searched.
            if (category != -1) {
                handler.sendEmptyMessage(40);
                showCategory(category);
            } else if (!TextUtils.isEmpty(initQuery)) {
                searchEdit.setText(initQuery);
                submitSearch(initQuery);
            }
        }
    }

}
