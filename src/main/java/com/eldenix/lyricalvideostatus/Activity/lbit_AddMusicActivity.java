/*
 * Lets the user pick a song from a server list filtered by category, or a local file, and hands
 * the choice back to the calling screen. onCreate sets up the paged song list and makes sure the
 * shared category list is loaded; categoryData then builds the horizontal category bar and asks
 * rvData for the first page. A category tap or the refresh button empties the list and resets the
 * page before asking again, and each answer appends songs to list. A local pick goes through
 * lbit_SelectSongActivity with request code 10, and its result is forwarded with RESULT_OK.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldenix.lyricalvideostatus.Adapter.lbit_CategoryMusicAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_MusicAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ContinueScrollRecyclerView;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.CategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;
import com.eldenix.lyricalvideostatus.R;
import com.eldenix.lyricalvideostatus.localmusic.lbit_SelectSongActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lbit_AddMusicActivity extends AppCompatActivity {

    private RecyclerView rvCategory;
    private lbit_CategoryMusicAdapter SBCategoryAdapter;
    private Button btnRefresh;
    public RecyclerView rvMp3;
    public LinearLayout llNoData;
    public lbit_MusicAdapter lbitMusicAdapter;
    /**
     * Holds the vertical song manager until categoryData replaces it with the horizontal category
     * manager; the scroll listener keeps the vertical one it was given as a constructor argument.
     */
    public LinearLayoutManager linearLayoutManager;
    public Activity activity;
    /**
     * Empty string means no category filter; it is set by refresh and by tapping the category
     * named "All".
     */
    String cat_id = "";
    boolean isPaginating = false;
    /**
     * True while the latest page held as many songs as page 1; once false, the scroll listener
     * stops asking for pages.
     */
    public boolean isLoading;
    /**
     * Size of page 1, taken as the size of a full page for every later page.
     */
    public int tempArraySize;
    /**
     * Owned by this activity and shared with the song adapter; cleared on refresh or category tap,
     * otherwise only appended to.
     */
    public ArrayList<Mp3Details_lbit> list = new ArrayList<>();
    int pageNumber = 1;
    int seed = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music);

        activity = lbit_AddMusicActivity.this;
        lbit_Methods.toolbar(this,"Select Music");
        seed = new Random().nextInt(99999) + 1;

        rvCategory = findViewById(R.id.rvCategory);
        rvMp3 = findViewById(R.id.rvMp3);
        llNoData = findViewById(R.id.llNoData);
        btnRefresh = findViewById(R.id.btnRefresh);

        // Starts with the song list shown and the no-data panel hidden.
        llNoData.setVisibility(View.GONE);
        rvMp3.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(activity);
        rvMp3.setLayoutManager(linearLayoutManager);
        rvMp3.addOnScrollListener(new lbit_ContinueScrollRecyclerView(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // isPaginating is set true by a refresh, a category tap or an answer, and the first
                // scroll trigger clears it again.
                if (isPaginating) {
                    isPaginating = false;
                    if (isLoading) {
                        // The new number reaches the server because getParams reads pageNumber
                        // when the queue sends the request.
                        pageNumber++;
                        rvData(cat_id);
                    }
                }
            }
        });

        // The adapter holds this same list object, so clearing or appending to list and then
        // calling notifyDataSetChanged updates the screen.
        lbitMusicAdapter = new lbit_MusicAdapter(activity, list);
        rvMp3.setAdapter(lbitMusicAdapter);

        // Categories are fetched once per process and kept in the static list on
        // lbit_SplashActivity. The flag is set before the request is sent, so later openings go
        // straight to categoryData with whatever that list holds; it is cleared again when the
        // request or its parse fails, so that a later opening asks once more.
        if (!lbit_SplashActivity.isRingtoneCategoryLoaded) {
            lbit_SplashActivity.isRingtoneCategoryLoaded = true;

            lbit_Methods.progressDialogShow(activity);
            RequestQueue requestQueue = lbit_AppController.getInstance().getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, lbit_Config.BASE_URLL + "BitCategoryList.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("category_list");
                                // Each category is copied into a CategoryDetails_lbit and appended
                                // to the shared static list in the order the server sent them.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject c = jsonArray.getJSONObject(i);

                                    int id = Integer.parseInt(c.getString("id"));
                                    String name = c.getString("name");
                                    String icon = c.getString("icon");


                                    CategoryDetails_lbit obj = new CategoryDetails_lbit();

                                    obj.setId(id);
                                    obj.setName(name);
                                    obj.setIcon(icon);


                                    lbit_SplashActivity.listCategoryRingtone.add(obj);
                                }
                                // The dialog is closed before categoryData so that the category
                                // bar and first song request start; the failure paths below do the
                                // same with whatever the list already holds.
                                lbit_Methods.progressDialogClose();
                                categoryData();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                lbit_SplashActivity.isRingtoneCategoryLoaded = false;
                                lbit_Methods.progressDialogClose();
                                categoryData();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clearing the flag lets the next opening of this screen send the category
                    // request again.
                    lbit_SplashActivity.isRingtoneCategoryLoaded = false;
                    lbit_Methods.progressDialogClose();
                    categoryData();
                }
            });

            // request queue
            requestQueue.add(stringRequest);
        } else {
            categoryData();
        }

        // Refresh drops any filter and starts again from page 1 with an empty list; isPaginating
        // is set so the first scroll trigger after the new answer is taken.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat_id = "";
                list.clear();
                lbitMusicAdapter.notifyDataSetChanged();
                pageNumber = 1;
                seed = new Random().nextInt(99999) + 1;
                isPaginating = true;
                rvData(cat_id);
            }
        });

    }

    /**
     * Request code 10 matches addMusic; only a RESULT_OK answer is forwarded, as a new intent
     * carrying the "musicPath" extra, and this screen then closes, while any other result leaves
     * it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Intent resultIntent = new Intent(this, lbit_VideoPreviewActivity.class);
            resultIntent.putExtra("musicPath", data.getStringExtra("musicPath"));
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Builds the horizontal category bar over lbit_SplashActivity.listCategoryRingtone and
     * requests songs for the current cat_id; onCreate reaches it once, either directly or after
     * the category request ends.
     */
    public void categoryData(){
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvCategory.setLayoutManager(linearLayoutManager);
        SBCategoryAdapter = new lbit_CategoryMusicAdapter(activity, lbit_SplashActivity.listCategoryRingtone, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap restarts paging: page 1, empty list and a re-armed isPaginating, before
                // the new filter is chosen.
                pageNumber = 1;
                isPaginating = true;
                seed = new Random().nextInt(99999) + 1;
                list.clear();
                lbitMusicAdapter.notifyDataSetChanged();
                // The category named "All" sends an empty category_id; any other sends its numeric
                // id, so tapping a category with id 7 sets cat_id to "7".
                if (lbit_SplashActivity.listCategoryRingtone.get(position).getName().equals("All")) {
                    cat_id = "";
                } else {
                    cat_id = String.valueOf(lbit_SplashActivity.listCategoryRingtone.get(position).getId());
                }
                rvData(cat_id);
            }
        });
        rvCategory.setAdapter(SBCategoryAdapter);
        rvData(cat_id);
    }

    /**
     * The request body comes from the cat_id and pageNumber fields read in getParams when the
     * request is sent, not from the catId argument. A song request still unanswered is cancelled,
     * so that its songs do not join the list that replaces them.
     */
    public void rvData(final String catId) {
            RequestQueue queue = lbit_AppController.getInstance().getRequestQueue();
            queue.cancelAll(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, lbit_Config.BASE_URLL + "SongList.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("res json1", response.toString());

                            // If the body is not JSON, object and dataList stay null, so nothing
                            // is appended, yet isPaginating is re-armed and the adapter is still
                            // refreshed.
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ArrayList<Mp3Details_lbit> dataList = null;
                            if (object != null) {
                                try {
                                    dataList = new Gson().fromJson(object.getJSONObject("data").getJSONArray("song_list").toString(), new TypeToken<ArrayList<Mp3Details_lbit>>() {
                                    }.getType());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Re-armed on every parsed or unparsed answer, so the next scroll
                            // trigger may ask for the following page.
                            isPaginating = true;
                            if (dataList != null) {
                                // A page smaller than the first one means there is nothing more
                                // to load.
                                if (pageNumber == 1) {
                                    tempArraySize = dataList.size();
                                }
                                // Example: page 1 returns 10 songs, so tempArraySize is 10; a
                                // later page of 10 keeps isLoading true, while a page of 4 sets it
                                // false and scrolling stops asking.
                                isLoading = tempArraySize == dataList.size();
                                list.addAll(dataList);
                            }
                            lbitMusicAdapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure only prints; isPaginating stays false, so scrolling asks for no
                    // more pages until a refresh or category tap re-arms it.
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("category_id", String.valueOf(cat_id));
                    params.put("page", String.valueOf(pageNumber));
                    return params;
                }
            };
            // Tagging with the activity is what lets cancelAll(this) at the start of the next
            // rvData call find this request.
            stringRequest.setTag(this);
            queue.add(stringRequest);
    }

    /**
     * Opens the local song picker with request code 10; the picked path comes back through
     * onActivityResult.
     */
    public void addMusic(View v){
        startActivityForResult(new Intent(this, lbit_SelectSongActivity.class), 10);
    }
}
