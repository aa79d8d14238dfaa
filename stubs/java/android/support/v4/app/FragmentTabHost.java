// Stand-in for android.support.v4.app.FragmentTabHost (later support library; support-v4 r7 lacks it):
// a TabHost that shows the fragment of the chosen tab in a container view, tagged with the tab's tag.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static class TabInfo {
		String className;
		Bundle args;
		Fragment fragment;
	}

	private final Map<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private TabInfo mLastTab;
	private OnTabChangeListener mOnTabChangeListener;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(mContext);
			}
		});
		TabInfo info = new TabInfo();
		info.className = clss.getName();
		info.args = args;
		mTabs.put(tabSpec.getTag(), info);
		super.addTab(tabSpec);
		// The first tab shows at once
		if (mLastTab == null) {
			// Unlike the support library class, which commits tab fragments only once the host is
			// attached to a window, this stub shows and commits the first tab's fragment right
			// here, inside addTab.
			onTabChanged(tabSpec.getTag());
		}
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		mOnTabChangeListener = l;
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = mTabs.get(tabId);
		if (mLastTab != newTab) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.detach(mLastTab.fragment);
			}
			if (newTab.fragment == null) {
				newTab.fragment = Fragment.instantiate(mContext, newTab.className, newTab.args);
				ft.add(mContainerId, newTab.fragment, tabId);
			} else {
				ft.attach(newTab.fragment);
			}
			ft.commit();
			mLastTab = newTab;
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}
}
