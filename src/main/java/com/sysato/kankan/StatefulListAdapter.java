/*
 * Base list adapter that shows headerCount leading positions, then the data rows, then one status
 * row chosen by loadState: a loading footer, an error row or an empty banner. getCount adds the
 * status row in states 0, 1 and 2. getItemViewType decides which position is that row. getView
 * builds or reuses the matching item view and hands it to the abstract bind methods, or sends data
 * and header positions to getItemView. setItems and setLoadState call notifyDataSetChanged so the
 * list redraws.
 */
package com.sysato.kankan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;

import java.util.ArrayList;
import java.util.List;

public abstract class StatefulListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	protected Context context;
	// 0 = empty, 1 = loading, 2 = error, 3 = data loaded
	protected int loadState;
	protected int errorMessageRes;
	protected int emptyMessageRes;

	/**
	 * Leading positions before the data; they map to no item, so getItem returns null for them.
	 */
	protected int headerCount = 0;

	/**
	 * Size of the last list given to setItems; getCount uses this rather than items.size().
	 */
	protected int dataCount;

	private View.OnClickListener errorClickListener;
	private View.OnClickListener emptyClickListener;

	protected String emptyText;
	
	protected final int loadingViewType;
	protected final int errorViewType;
	protected final int emptyViewType;
	protected final int dataViewType;
	protected final int maxViewTypes = 4;
	
	public StatefulListAdapter(Context context, int headerCount) {
		this.context = context;
		dataCount = 0;
		items = new ArrayList<T>();
		// Starts in the loading state, so the first draw shows the headers plus a loading footer.
		loadState = 1;
		this.headerCount = headerCount;
		
		// View type ids are offset by headerCount: with headerCount 2 they are 2, 3, 4 and 5.
		loadingViewType = headerCount;
		errorViewType = headerCount + 1;
		emptyViewType = headerCount + 2;
		dataViewType = headerCount + 3;
	}
	
	public int getLoadState() {
		return loadState;
	}
	
	public abstract View getItemView(Context context, int position, View convertView, T item);

	public void setEmptyMessageRes(int emptyMessageRes) {
		this.emptyMessageRes = emptyMessageRes;
	}

	public void setErrorClickListener(View.OnClickListener errorClickListener) {
		this.errorClickListener = errorClickListener;
	}

	public abstract void bindErrorItem(ActionItemView item);

	public abstract void bindLoadingItem(LoadingItemView item);

	public abstract void bindEmptyItem(BannerItemView item);

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}
	
	/**
	 * A non-empty list moves the adapter to state 3; an empty list leaves loadState unchanged.
	 */
	public void setItems(ArrayList<T> items) {
		this.items = items;
		this.dataCount = items.size();

		if (items.size() > 0) {
			loadState = 3;
		}
		notifyDataSetChanged();
	}

	public int getDataCount() {
		return this.dataCount;
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return maxViewTypes;
	}

	public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
		this.emptyClickListener = emptyClickListener;
	}

	/**
	 * Returns null both when items is null and when it is empty.
	 */
	protected T getFirstItem() {
		if (items != null) {
			if (items.size() > 0) {
				return items.get(0);
			}
		}
		return null;
	}

	@Override
	public int getCount() {

		// With headerCount 1 and 10 items this gives 12 rows while loading or after an error, 11
		// when loaded, and 2 when empty, because state 0 ignores dataCount.
		if (loadState == 0) {
			return 1 + headerCount;
		} else if (loadState == 2) {
			return headerCount + dataCount + 1;// 1 for error footer item
		} else if (loadState == 1) {
			return headerCount + dataCount + 1; // 1 for loading footer item
		} else { // data loaded
			return headerCount + dataCount;
		}
	}

	@Override
	public Object getItem(int position) {
		// Header positions and the trailing status row fall outside the list and yield null.
		int dataPos = position - headerCount;
		if (dataPos < 0 || dataPos >= items.size()) {
			return null;
		}

		return items.get(dataPos);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
    public int getItemViewType(int position) {
        final int itemCount = getCount();
        // Headers plus exactly one row means that row is the status row, picked by state; in state
        // 3 it is a single data row.
        if (itemCount == 1 + headerCount && position == headerCount) {
            if (loadState == 2) {
                return errorViewType;
            } else if (loadState == 1) {
                return loadingViewType;
            } else if (loadState == 0) {
                return emptyViewType;
            } else if (loadState == 3) {
                return dataViewType;
            }
        } else if (position == itemCount - 1) {
            if (loadState == 2) {
                return errorViewType;
            } else if (loadState == 1) {
                return loadingViewType;
            } else if (loadState == 3) {
                return dataViewType;
            }

        }
        // Header rows and middle rows use the data type.
        return dataViewType;
   }
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		int itemViewType = getItemViewType(position);
		if (itemViewType == errorViewType) {

			// A null convertView means nothing can be reused. Otherwise the cast relies on the
			// list passing back a view of the same type.
			if (view == null) {
				ActionItemView actionItemView = new ActionItemView(context);

				view = actionItemView;
			}

			ActionItemView actionItemView = (ActionItemView) view;

			// A positive resource id replaces the default network-error text.
			if (errorMessageRes > 0) {
				actionItemView.textView.setText(errorMessageRes);
			} else {
				actionItemView.textView.setText(context.getString(R.string.network_error_reget));
			}

			if (errorClickListener != null) {
				actionItemView.setOnClickListener(errorClickListener);
			}
			// The subclass hook runs last, so it can override the text and listener set above.
			bindErrorItem(actionItemView);

		} else if (itemViewType == loadingViewType) {
				if (view == null) {
					LoadingItemView loadingItemView = new LoadingItemView(context);
					view = loadingItemView;
				}

				LoadingItemView loadingItemView = (LoadingItemView) view;
				bindLoadingItem(loadingItemView);
		} else if (itemViewType == emptyViewType) {
			if (view == null) {
				BannerItemView bannerItemView = new BannerItemView(context);

				view = bannerItemView;
			}

			BannerItemView bannerItemView = (BannerItemView) view;

			if (emptyMessageRes > 0) {
				bannerItemView.textView.setText(emptyMessageRes);
			} else {
				bannerItemView.textView.setText(R.string.label_no_data);
			}

			// A non-null emptyText wins over both resource ids because it is applied last.
			if (emptyText != null) {
				bannerItemView.textView.setText(emptyText);
			}

			if (emptyClickListener != null) {
				bannerItemView.setOnClickListener(emptyClickListener);
			}

			bindEmptyItem(bannerItemView);
		} else {
			// The cast is unchecked because getItem returns Object; for header positions it is
			// null, so getItemView must accept a null item.
			T t = (T) getItem(position);
			view = getItemView(context, position, view, t);
		}
		return view;
	}
}
