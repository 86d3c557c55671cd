/*
 * Endless-scroll listener. Each onScrolled call compares the adapter's item count with the count
 * seen at the last page request. It requests the next page when the first visible row comes within
 * two rows of the end of what is loaded.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when scrolling brings the last items into view, once
 * for each time the list has grown since the previous call.
 */
public abstract class lbit_ContinueScrollRecyclerView extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 2;
    /**
     * Starts at 1, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;

    public lbit_ContinueScrollRecyclerView(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Loading ends only when the item count grows: previousTotal 20 and a new total of 30
        // clear the flag, while an unchanged total keeps it set.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 30 items, 5 visible children and first visible row 23 give 30 - 5 = 25 <= 23 +
        // 2, so the next page is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
