/*
 * Shows stickers in a four-column grid that grows one page at a time as the user scrolls. onCreate
 * builds the grid, attaches a scroll listener and an adapter over the shared list, then calls
 * stickerData for page 1. stickerData posts the page number as JSON, and a successful answer
 * appends the parsed stickers to list and refreshes the adapter. The scroll listener asks for a
 * further page only after an answer has re-armed isPaginating and the latest page was as large as
 * the first; every answer or failure hides the progress dialog and footer.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldenix.lyricalvideostatus.Adapter.lbit_StickerAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ContinueScrollRecyclerView;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.StickerDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class lbit_AddStickerActivity extends AppCompatActivity {

    public RecyclerView rvSticker;
    public LinearLayout llProgress;
    public lbit_StickerAdapter lbitStickerAdapter;
    public GridLayoutManager gridLayoutManager;
    public Activity activity;
    /**
     * Set true by each answer and cleared by the first scroll trigger after it, so at most one
     * page request starts per answer.
     */
    boolean isPaginating = false;
    /**
     * True while the latest page held as many stickers as page 1; once false, the scroll listener
     * stops asking for pages.
     */
    public boolean isLoading;
    /**
     * Size of page 1, taken as the size of a full page for every later page.
     */
    public int tempArraySize;
    /**
     * Owned by this activity and shared with the adapter; pages are only appended, never replaced.
     */
    public ArrayList<StickerDetails_lbit> list = new ArrayList<>();
    /**
     * Page sent in the next request; starts at 1 and is raised only in the scroll listener.
     */
    int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);

        activity = this;
        lbit_Methods.toolbar(this, "Add Sticker");

        rvSticker = findViewById(R.id.rvSticker);
        llProgress = findViewById(R.id.llProgress);

        // Closed when the first answer arrives, or when the request fails.
        lbit_Methods.progressDialogShow(activity);

        // Four columns; the same manager is handed to lbit_ContinueScrollRecyclerView, whose
        // onLoadMore below decides whether to fetch.
        gridLayoutManager = new GridLayoutManager(activity, 4);
        rvSticker.setLayoutManager(gridLayoutManager);
        rvSticker.addOnScrollListener(new lbit_ContinueScrollRecyclerView(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (isPaginating) {
                    isPaginating = false;
                    if (isLoading) {
                        // Raised before stickerData because the request body reads pageNumber when
                        // it is built there.
                        pageNumber++;
                        llProgress.setVisibility(View.VISIBLE);
                        stickerData();
                    }
                }
            }
        });

        // The adapter holds this same list object, so addAll followed by notifyDataSetChanged is
        // enough to show new stickers.
        lbitStickerAdapter = new lbit_StickerAdapter(activity, list);
        rvSticker.setAdapter(lbitStickerAdapter);
        stickerData();

    }

    /**
     * Builds the body {"page": pageNumber} and posts it to the sticker endpoint through the
     * app-wide Volley queue; results come back on the listeners below.
     */
    public void stickerData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, lbit_Config.BASE_URLL + "Sticker/sticker_api.php", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        Log.e("response json", response.toString());

                        // Re-armed before the success check, so an answer with success false or
                        // one that fails to parse still lets the next scroll trigger through.
                        isPaginating = true;

                        try {
                            if (response.getBoolean("success")) {

                                ArrayList<StickerDetails_lbit> dataList = new Gson().fromJson(response.getJSONObject("data").getJSONArray("sticker_list").toString(), new TypeToken<ArrayList<StickerDetails_lbit>>() {
                                }.getType());

                                // a page smaller than the first one means there is nothing more to load
                                if (pageNumber == 1) {
                                    tempArraySize = dataList.size();
                                }
                                // Example: page 1 returns 32 stickers, so tempArraySize is 32; a
                                // later page of 32 keeps isLoading true, while a page of 5 sets it
                                // false.
                                if (tempArraySize != dataList.size()) {
                                    isLoading = false;
                                } else {
                                    isLoading = true;
                                }

                                if (dataList != null) {
                                    list.addAll(dataList);
                                }
                                Log.e("AdsActivity", "Size dataList: " + list.size());
                                lbitStickerAdapter.notifyDataSetChanged();
                            }
                            // Reached whether success was true or false, so the dialog and footer
                            // are hidden either way.
                            lbit_Methods.progressDialogClose();
                            llProgress.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lbit_Methods.progressDialogClose();
                            llProgress.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the views are reset here; isPaginating stays false, so scrolling asks for
                // no more pages after a failed request.
                lbit_Methods.progressDialogClose();
                llProgress.setVisibility(View.GONE);
            }
        });
        RequestQueue requestQueue = lbit_AppController.getInstance().getRequestQueue();
        requestQueue.add(jsonObjectRequest);

    }

}
