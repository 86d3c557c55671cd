/*
 * Shows the songs of one category, picked by the "category" and "id" intent extras, in a
 * two-column grid and fetches them from the server page by page. onCreate wires the grid, the
 * adapter over list, the refresh button and the scroll listener, then requests the first page.
 * rvData posts id and pageNumber. Its response handler appends the parsed items to list, refreshes
 * the adapter and sets isPaginating again so the scroll listener may ask for the next page.
 * isLoading stays true only while each page is as long as the first, and that is what ends paging.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldenix.lyricalvideostatus.Adapter.lbit_Mp3Adapter;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ContinueScrollRecyclerView;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class lbit_VideoListByCategoryActivity extends Activity {
    public Activity activity;
    private Button btnRefresh;
    public String category_name;
    public GridLayoutManager gridLayoutManager;
    public int id;

    /**
     * True while the latest page had as many items as page 1; once false, scrolling requests no
     * more pages.
     */
    public boolean isLoading;
    public lbit_Mp3Adapter lbitMp3Adapter;
    public LinearLayout llNoData;
    public LinearLayout llProgress;
    public RecyclerView rvMp3;
    /**
     * Size of page 1, used as the full page size that every later page is compared with.
     */
    public int tempArraySize;
    /**
     * Set true by each response and cleared by the scroll listener when it starts a request; it
     * starts false, so no scroll request can start before the first answer.
     */
    boolean isPaginating = false;
    /**
     * Handed to the adapter at creation; rvData only appends to it, never clears it.
     */
    public ArrayList<Mp3Details_lbit> list = new ArrayList<>();
    /**
     * Page number sent to the server; it starts at 1 and only onLoadMore raises it.
     */
    int pageNumber = 1;
    int seed = 1;

    ImageView imgSetting;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_by_category);
        activity = this;
        // nextInt(99999) returns 0..99998, so seed falls in 1..99999.
        seed = new Random().nextInt(99999) + 1;
        llProgress = findViewById(R.id.llProgress);
        // The intent must carry extras, or getExtras() returns null; id falls back to 1 when
        // absent.
        category_name = getIntent().getExtras().getString("category");
        id = getIntent().getExtras().getInt("id", 1);
        lbit_Methods.toolbar(activity, category_name);
        rvMp3 = findViewById(R.id.rvMp3);
        llNoData = findViewById(R.id.llNoData);

        btnRefresh = findViewById(R.id.btnRefresh);
        llNoData.setVisibility(View.GONE);
        rvMp3.setVisibility(View.VISIBLE);
        gridLayoutManager = new GridLayoutManager(activity, 2);
        rvMp3.setLayoutManager(gridLayoutManager);
        rvMp3.addOnScrollListener(new lbit_ContinueScrollRecyclerView(gridLayoutManager) {
            public void onLoadMore(int currentPage) {
                // More items load only when both isPaginating and isLoading are true. isPaginating
                // is cleared before the fetch, so one scroll callback starts at most one request
                // until its answer sets the flag true again.
                if (isPaginating) {
                    isPaginating = false;
                    if (isLoading) {
                        // Raised before rvData so that getParams sends the next page, for example
                        // 1 then 2.
                        pageNumber++;
                        llProgress.setVisibility(View.VISIBLE);
                        rvData();
                    }
                }
            }
        });
        lbitMp3Adapter = new lbit_Mp3Adapter(activity, list);
        rvMp3.setAdapter(lbitMp3Adapter);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rvData();
            }
        });

        imgSetting = findViewById(R.id.imgSetting);

        imgSetting.setOnClickListener(view -> startActivity(new Intent(activity, lbit_SettingActivity.class)));

        // First fetch, with pageNumber still 1, which also fixes tempArraySize.
        rvData();
    }

    /**
     * Posts category_id and page and appends data.song_list to list. If the body is not valid JSON
     * or lacks data or song_list, list stays unchanged. A network error is only printed.
     */
    public void rvData() {
        // getParams is read when Volley builds the POST body, so it sends the id and pageNumber
        // held at that moment.
        lbit_AppController.getInstance().getRequestQueue().add(new StringRequest(Request.Method.POST, lbit_Config.BASE_URLL + "SongList.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("res json1", response);
                JSONObject object = null;
                ArrayList<Mp3Details_lbit> dataList = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    try {
                        dataList = new Gson().fromJson(object.getJSONObject("data").getJSONArray("song_list").toString(), new TypeToken<ArrayList<Mp3Details_lbit>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Set even when parsing failed, so a later scroll can retry while isLoading is
                // still true.
                isPaginating = true;
                if (dataList != null) {
                    // A page smaller than the first one means there is nothing more to load.
                    if (pageNumber == 1) {
                        tempArraySize = dataList.size();
                    }
                    // Example: page 1 returns 20 items, so tempArraySize is 20; page 2 with 20
                    // keeps isLoading true; page 3 with 7 sets it false and stops paging.
                    isLoading = tempArraySize == dataList.size();
                    list.addAll(dataList);
                }
                // Runs even when nothing was added, which is harmless for the grid.
                lbitMp3Adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            // Form fields of the POST; both values are sent as decimal strings.
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(id));
                params.put("page", String.valueOf(pageNumber));
                return params;
            }

        });

    }


}
