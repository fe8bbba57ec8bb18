/*
 * Runs the search screen, which has two panels: homeScroll with the history and recommendations,
 * and resultLayout with the result list. onCreate themes the screen, binds the views of
 * layout_search, attaches the history adapter to the edit view's drop-down and the result adapter
 * to the list, and then loads recommendations. Recommendations and search results are both
 * delivered to searchListener. submitSearch swaps the home panel for the results. handleBack and
 * an activity result with request code 0 swap them back. handleMessage handles message 40, which
 * sets the edit text, and message 90, which shows suggestions.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api.SearchApi;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.layout.improve.SearchInputView;
import com.sysato.kankan.layout.improve.SearchRecommendView;
import com.sysato.kankan.helper.DetailCallback;
import com.sysato.kankan.helper.PeopleLoader;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.OnSearchListener;
import com.sysato.kankan.view.SearchEditView;
import com.sysato.phone.R;
import com.bravovio.web.ResponseListener;

/**
 * 搜索窗口
 *
 */
public class SearchActivity extends BaseLayoutActivity {
	
	SearchInputView inputView;
	SearchEditView searchEdit;
	ImageView clearButton;
	SearchHistoryAdapter suggestAdapter;
	private ScrollView homeScroll;
	SearchRecommendView recommendView;
	
	RelativeLayout resultLayout;
	TextView resultText;
	private ListView resultList;
	SearchResultAdapter resultAdapter;
	
	/**
	 * True only between onResume and onPause.
	 */
	boolean resumed2 = false;
	
	/**
	 * Positive pages are reduced by one, while 0 and a missing page (-1) pass unchanged. Example:
	 * page 3 becomes 2.
	 */
	void loadPage(Bundle bundle) {
		int page = bundle.getInt("page", -1);
		if (page > 0) {
			page -= 1;
		}
		resultAdapter.setPage(page);
	}
	
	private void startSearch(String word, int page) {
		resultAdapter.setFooterType(1);
		
		SearchApi.loadSearchResult(searchListener, word, page);
	}

	private DetailCallback suggestListener = new SearchCallback(this);
	ResponseListener searchListener = new SearchResponseHandler(this);
	
	/**
	 * Replaces the drop-down's results and closes it. The keyboard task is posted after 100 ms
	 * only if the edit view actually takes focus.
	 */
	private void showSuggestions(String[] list) {
		suggestAdapter.setSearchResults(list);
        
        searchEdit.dismissDropDown();
        if (searchEdit.requestFocus()) {
        	handler.postDelayed(showKeyboardTask, 100);
        }
	}

	private View.OnClickListener resultClick = new HotWordClickListener(this);

	/**
	 * Types -1 and 3 show data as is, type 4 formats an episode count, and type 1 fills
	 * R.string.play_time. Type 5 treats the number as minutes: "135" gives hour 2 and minute 15
	 * for duration_hour, while "45" gives duration with 45. Any other type clears the text.
	 */
	static void setTextByType(final Context context, int type, String data, TextView textView) {
		int num = 0;
		switch (type) {
		case -1:
		case 3:
			textView.setText(data);
			break;
		case 4:
			num = VideoUtils.parseInt(data);
			textView.setText(context.getString(R.string.episode_num,
					num));
			break;
		case 1:
			num = VideoUtils.parseInt(data);
			textView.setText(context.getString(R.string.play_time,
					num));
			break;
		case 5:
			num = VideoUtils.parseInt(data);
			int minute = num % 60;
			int hour = num / 60;
			if (hour > 0) {
				textView.setText(context.getString(R.string.duration_hour,
						hour, minute));
			} else {
				textView.setText(context.getString(R.string.duration, minute));
			}
			break;
		default:
			textView.setText("");
		}
	}
	
	void requestSearch(String word, int page) {
		SearchApi.loadSearchResult(searchListener, word, page);
	}
	
	/**
	 * The detail page opens here only when loadDetail returns a detail at once. A null result
	 * opens nothing in this method.
	 */
	void openSearchResult(String data) {
		int modelId = VideoUtils.parseInt(data);
		final AppDetail ad = PeopleLoader.loadDetail(this, modelId, suggestListener);
		if (ad != null) {
			openPeopleDetail(ad, true);
		}
	}
	
	/**
	 * A null or blank word is ignored. The trim is used only for this check, so the untrimmed word
	 * is saved and searched. The keyword is stored with the current time, added to the history,
	 * and then the panels switch before the request uses the adapter's current page.
	 */
	void submitSearch(String word) {
		if (word == null || TextUtils.isEmpty(word.trim())) {
			return;
		}
		
		hideKeyboard();
        
		searchEdit.dismissDropDown();
        
		UserDataDao.saveSearchKeyword(word, System.currentTimeMillis());
        suggestAdapter.addHistory(word);
        
        homeScroll.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        
		resultAdapter.setFooterType(1);
        
        requestSearch(word, resultAdapter.getPage());
	}
	
	View.OnClickListener retryClick = new SearchButtonClickListener(this);
	
	View.OnClickListener hotWordClick = new SearchResultClickListener(this);
	
	private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);
	
	/**
	 * Hides the result text and sets footer type 2, compared with type 1 set before each request.
	 */
	final void onSeekComplete() {
		resultText.setVisibility(View.GONE);
		resultAdapter.setFooterType(2);
	}
	
	private View.OnClickListener clearClick = new SearchClearClickListener(this);
	
	View.OnClickListener itemClick = new SearchRecommendClickListener(this);
	
	protected Runnable showKeyboardTask = new SearchDropDownFixer(this);

	private View.OnClickListener recommendClick = new SearchResetClickListener(this);

	private OnSearchListener editTextListener = new SearchSuggestionListener(this);
	
	/**
	 * The threshold is set to 1, and the keyboard is scheduled after the listeners are attached.
	 */
	private void initListeners() {
		searchEdit.setListener(editTextListener);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.setOnClickListener(editClick);
		searchEdit.setThreshold(1);
		
		showKeyboardDelayed();
	}
	
	private View.OnClickListener searchBtnClick = new SearchSubmitClickListener(this);
	
	protected TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	
	protected View.OnClickListener editClick = new SearchOptionClickListener(this);
	
	final void registerSearchListener() {
		SearchApi.loadSearchRecommend(searchListener);
	}
	
	/**
	 * Makes the edit view unfocusable first. It returns the InputMethodManager result, which
	 * handleBack uses to tell whether this back press only closed the keyboard.
	 */
	final boolean hideKeyboard() {
		searchEdit.setFocusable(false);
		
		final InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	/**
	 * Steps in order: close any popup, and stop if the keyboard was hidden. Otherwise, finish from
	 * the home panel, or go from the results back to home. Message 40 carries no object, so
	 * handleMessage clears the edit text.
	 */
	final void handleBack() {
		if (searchEdit.isPopupShowing()) {
			searchEdit.dismissDropDown();
		}
		if (hideKeyboard()) {
			return;
		}
		if (homeScroll.getVisibility() == View.VISIBLE) {
			finishWithTransition();
		} else if (resultLayout.getVisibility() == View.VISIBLE) {
			resultLayout.setVisibility(View.GONE);
			homeScroll.setVisibility(View.VISIBLE);

			handler.sendEmptyMessage(40);
		}
	}
	
	private View.OnClickListener suggestClick = new SearchHistoryClickListener(this);
	
	/**
	 * Not scheduled while the drop-down is showing.
	 */
	final void showKeyboardDelayed() {
		if (!searchEdit.isPopupShowing()) {
			handler.postDelayed(showKeyboardTask, 100);
		}
	}

	/**
	 * Message 40 with a null word sets empty text. Message 90 expects a String[].
	 * super.handleMessage runs for every message.
	 */
	@Override
	protected void handleMessage(Message message) {
		switch (message.what) {
		case 40:
			String word = (String) message.obj;
			if (word == null) {
				word = "";
			}
			
			searchEdit.setText(word);
			break;
		case 90:
			showSuggestions((String[]) message.obj);
			break;
		default:
			break;
		}
		
		super.handleMessage(message);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 always returns to the home panel, whatever the result code.
		if (requestCode == 0) {
			homeScroll.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (AppPrefs.isDaySkin(this)) {
			setTheme(R.style.search_white_skin_theme);
		} else {
			setTheme(R.style.search_black_skin_theme);
		}
		
		setBodyLayout(R.layout.layout_search);
		
		titleView.setText(getString(R.string.search_title));
		
		backView.setOnClickListener(new SearchCloseClickListener(this));
		
		resultText = (TextView) findViewById(R.id.search_result_text_view);
		
		inputView = (SearchInputView) findViewById(R.id.search_view);
		searchEdit = (SearchEditView) findViewById(R.id.search_text);
		
		TextView searchBtn = (TextView) findViewById(R.id.search_btn_view);
		searchBtn.setOnClickListener(searchBtnClick);
		
		// Skin type 0 selects the light input style. This check is separate from the isDaySkin
		// check used for the theme.
		if (AppPrefs.getSkinType(this) == 0) {
			inputView.applyLightTheme();
		} else {
			inputView.applyDarkTheme();
		}
		
		clearButton = (ImageView) findViewById(R.id.clear_search);
		clearButton.setOnClickListener(clearClick);
		
		suggestAdapter = new SearchHistoryAdapter(this);
		suggestAdapter.setItemClickListener(suggestClick);
		searchEdit.setAdapter(suggestAdapter);
		// The history is filled from stored keywords before the first search.
		suggestAdapter.setHistory(UserDataDao.getRecentKeywords());
		
		homeScroll = (ScrollView) findViewById(R.id.app_container);
		recommendView = (SearchRecommendView) findViewById(R.id.search_recommend_view);
		recommendView.setItemClickListener(recommendClick);
		
		resultLayout = (RelativeLayout) findViewById(R.id.search_result_view);
		resultList = (ListView) findViewById(R.id.search_result_list);
		resultAdapter = new SearchResultAdapter(this, this);
		resultAdapter.setLoadingState(AppPrefs.getSkinType(this));
		resultAdapter.setItemClickListener(resultClick);
		
		resultList.setAdapter(resultAdapter);
		resultList.setOnScrollListener(scrollListener);
		
		// Runs only after every view is bound, because both calls use searchEdit and
		// searchListener.
		initListeners();
		registerSearchListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * A back press goes down to the edit view, which decides the result. Every other key, and
	 * every key-up, is reported as handled and never reaches super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return searchEdit.onKeyDown(keyCode, event);
			}
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		resumed2 = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumed2 = true;
	}
}
