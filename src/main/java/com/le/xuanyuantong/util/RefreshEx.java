/*
 * Attaches a scroll listener to the list. On every scroll event it turns the surrounding refresh
 * layout's pull-down on or off, depending on whether the list is at its very top.
 */
package com.le.xuanyuantong.util;

import android.widget.AbsListView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 列表与刷新布局共用竖直滑动：列表滚到顶部时才允许下拉刷新
 */
public class RefreshEx {

    public static void fixCanNotScrollBug(final SwipeToLoadLayout swipeToLoadLayout, ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list counts as top. Otherwise the first row must be showing, and its
                // top edge must not sit above the top padding. A partly scrolled first row
                // therefore still blocks refresh.
                boolean atTop = view.getChildCount() == 0
                        || (firstVisibleItem == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop());
                swipeToLoadLayout.setRefreshEnabled(atTop);
            }
        });
    }
}
