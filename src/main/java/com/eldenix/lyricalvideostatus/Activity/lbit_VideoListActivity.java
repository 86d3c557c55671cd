/*
 * Shows a horizontal row of categories above a two-column grid of songs that loads page by page.
 * Categories are fetched with Volley into the splash screen's static list, which is refetched
 * later only if a request fails with a network error. loadData then wires the category adapter and
 * requests the first song page through rvData. rvData posts the current page number, appends the
 * results to list and decides whether another page may follow. The scroll listener asks for the
 * next page only after the previous response has arrived and that page had as many songs as page
 * 1.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldenix.lyricalvideostatus.Adapter.lbit_CategoryAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_Mp3Adapter;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ContinueScrollRecyclerView;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.CategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lbit_VideoListActivity extends AppCompatActivity {
    private RecyclerView rvCategory;
    private LinearLayoutManager linearLayoutManager;
    private lbit_CategoryAdapter lbitCategoryAdapter;
    public LinearLayout llNoData, llProgress;
    public RecyclerView rvMp3;
    private Button btnRefresh;
    public Activity activity;
    public GridLayoutManager gridLayoutManager;
    /**
     * isPaginating becomes true when a page response arrives and is cleared as soon as the next
     * page is requested, so scroll events cannot overlap requests.
     */
    boolean isPaginating = false;
    public lbit_Mp3Adapter lbitMp3Adapter;
    /**
     * isLoading is true while the latest page had as many items as page 1, which is taken to mean
     * more may follow.
     */
    public boolean isLoading;
    /**
     * tempArraySize holds the size of page 1 and serves as the expected page size.
     */
    public int tempArraySize;
    public ArrayList<Mp3Details_lbit> list = new ArrayList<>();
    /**
     * pageNumber starts at 1 and is incremented before each next-page request. A failed request
     * does not roll it back.
     */
    int pageNumber = 1;

    ImageView imgSetting;

    ImageView img_back;

    int seed = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        activity = this;

        // Preloads an interstitial with ids from the splash statics. If the ads response has not
        // arrived yet, these ids are still empty strings.
        loadintertialads.getInstance().loadintertialads(this, lbit_SplashActivity.interstitial_one, lbit_SplashActivity.fb_interstitial_one);
        lbit_Methods.toolbar(this,"Feel the bits");

        Random myRand = new Random();
        seed = 1 + myRand.nextInt(99999);

        llProgress = findViewById(R.id.llProgress);

        rvCategory = findViewById(R.id.rvCategory);
        rvMp3 = findViewById(R.id.rvMp3);
        llNoData = findViewById(R.id.llNoData);
        btnRefresh = findViewById(R.id.btnRefresh);

        llNoData.setVisibility(View.GONE);
        rvMp3.setVisibility(View.VISIBLE);

        gridLayoutManager = new GridLayoutManager(activity, 2);
        rvMp3.setLayoutManager(gridLayoutManager);
        rvMp3.addOnScrollListener(new lbit_ContinueScrollRecyclerView(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // For example, page 1 returns 20 songs, so tempArraySize is 20 and isLoading is
                // true, and page 2 is allowed. If page 2 returns 7, isLoading becomes false and
                // scrolling asks for nothing more. After a network error, isPaginating stays
                // false, so scrolling stops requesting pages.
                if (isPaginating) {
                    isPaginating = false;
                    if (isLoading) {
                        pageNumber++;
                        llProgress.setVisibility(View.VISIBLE);
                        rvData();
                    }
                }
            }
        });

        // The adapter holds the same list instance that rvData appends to, so notifyDataSetChanged
        // shows new rows without rebuilding the adapter.
        lbitMp3Adapter = new lbit_Mp3Adapter(activity, list);
        rvMp3.setAdapter(lbitMp3Adapter);

        // Categories are fetched once per process. The flag is set before the request and cleared
        // again if it fails, so a later visit asks once more; the songs load either way.
        if (!lbit_SplashActivity.isRingtoneCategoryLoaded) {
            lbit_SplashActivity.isRingtoneCategoryLoaded = true;

            // Closed after the parse, or replaced by loadData's dialog when the request fails.
            lbit_Methods.progressDialogShow(activity);

            RequestQueue requestQueue = lbit_AppController.getInstance().getRequestQueue();
            // Expects data.category_list. Each entry's category_id arrives as a string and is
            // parsed to an int.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, lbit_Config.BASE_URLL + "BitCategoryList.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonObjData = jsonObject.getJSONObject("data");
                        JSONArray jsonArrayCat = jsonObjData.getJSONArray("category_list");
                        for (int i = 0; i < jsonArrayCat.length(); i++) {
                            JSONObject jsonObjectCat = jsonArrayCat.getJSONObject(i);
                            int id = Integer.parseInt(jsonObjectCat.getString("category_id"));
                            Log.e("catagaryid", String.valueOf(id));
                            String name = jsonObjectCat.getString("category_name");
                            String icon = jsonObjectCat.getString("image");
                            CategoryDetails_lbit objModel = new CategoryDetails_lbit();
                            objModel.setId(id);
                            objModel.setName(name);
                            objModel.setIcon(icon);
                            // The static list is appended to and never cleared here, so avoiding
                            // duplicates relies on the loaded flag.
                            lbit_SplashActivity.listCategoryRingtone.add(objModel);
                        }
                        lbit_Methods.progressDialogClose();
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Categories parsed before the bad entry stay in the list, and the flag
                        // stays set, so those categories are not fetched again in this process.
                        loadData();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    lbit_SplashActivity.isRingtoneCategoryLoaded = false;
                    loadData();
                }
            });
            requestQueue.add(stringRequest);
        } else {
            // Later visits reuse the static list without a network call.
            loadData();
        }
        // Refresh requests the current pageNumber again and appends the result to list, without
        // clearing the list or resetting the page.
        btnRefresh.setOnClickListener(v -> rvData());

        imgSetting=findViewById(R.id.imgSetting);

        imgSetting.setOnClickListener(v -> {
            Intent intent=new Intent(lbit_VideoListActivity.this,lbit_SettingActivity.class);
            startActivity(intent);
            // Opening settings finishes this screen, so returning from settings does not land back
            // here.
            finish();
        });

        img_back = findViewById(R.id.imgBack);

        img_back.setOnClickListener(v -> {
            Intent intent=new Intent(lbit_VideoListActivity.this,lbit_HomeActivity.class);
            startActivity(intent);
            finish();
        });
    }


    @Override
    public void onBackPressed() {
        // Back starts a new home screen and finishes this one, instead of popping to whatever
        // screen was underneath.
        Intent intent=new Intent(lbit_VideoListActivity.this,lbit_HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after the category request settles in any way, so the adapter may wrap an empty or
     * partial static list. The progress dialog shown here is closed by rvData's response or error.
     */
    public void loadData() {
        linearLayoutManager=new LinearLayoutManager(activity,RecyclerView.HORIZONTAL, false);
        rvCategory.setLayoutManager(linearLayoutManager);

        lbitCategoryAdapter=new lbit_CategoryAdapter(activity,lbit_SplashActivity.listCategoryRingtone, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // admob_ad is checked before fb_ad. Both branches make the same
                // displayInterstitial call, and the category screen opens only inside
                // callbackCall, so navigation waits for the ad helper to call back.
                if (lbit_SplashActivity.admob_ad == 1) {
                    loadintertialads.getInstance().displayInterstitial(lbit_VideoListActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            // Any "%20" in the name is turned into spaces before the name and id
                            // are passed as the "category" and "id" extras. The index is read from
                            // the static list at callback time.
                            String name=lbit_SplashActivity.listCategoryRingtone.get(i).getName().replaceAll("%20"," ");
                            int id=lbit_SplashActivity.listCategoryRingtone.get(i).getId();
                            Intent intent=new Intent(activity, lbit_VideoListByCategoryActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("category",name);
                            startActivity(intent);
                        }
                    });
                } else if (lbit_SplashActivity.fb_ad == 1) {
                    loadintertialads.getInstance().displayInterstitial(lbit_VideoListActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            String name=lbit_SplashActivity.listCategoryRingtone.get(i).getName().replaceAll("%20"," ");
                            int id=lbit_SplashActivity.listCategoryRingtone.get(i).getId();
                            Intent intent=new Intent(activity, lbit_VideoListByCategoryActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("category",name);
                            startActivity(intent);
                        }
                    });
                } else {
                    // With neither ad flag set to 1, the category screen opens at once.
                    String name=lbit_SplashActivity.listCategoryRingtone.get(i).getName().replaceAll("%20"," ");
                    int id=lbit_SplashActivity.listCategoryRingtone.get(i).getId();
                    Intent intent=new Intent(activity, lbit_VideoListByCategoryActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("category",name);
                    startActivity(intent);
                }
            }
        });

        rvCategory.setAdapter(lbitCategoryAdapter);

        lbit_Methods.progressDialogShow(activity);

        rvData();
    }

    public void rvData() {
        // An empty category_id together with the page number is sent as the JSON body of the POST.
        JSONObject object = new JSONObject();
            try {
                object.put("category_id", "");
                object.put("page", pageNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = lbit_AppController.getInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, lbit_Config.BASE_URLL + "SongList.php", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response json", response.toString());
                    // Any answer lets the next scroll to the end ask for the following page.
                    isPaginating = true;
                    try {
                        if (response.getBoolean("success")) {
                            JSONObject objData = response.getJSONObject("data");
                            JSONArray arraySong = objData.getJSONArray("song_list");
                            // Gson maps each song_list entry onto the song model by field name.
                            ArrayList<Mp3Details_lbit> dataList = new Gson().fromJson(arraySong.toString(), new TypeToken<ArrayList<Mp3Details_lbit>>() {
                            }.getType());
                            // On page 1 the size always matches itself, so isLoading starts true
                            // even when page 1 is empty, which lets scrolling ask for page 2.
                            if (pageNumber == 1) {
                                tempArraySize = dataList.size();
                            }
                            if (tempArraySize != dataList.size()) {
                                isLoading = false;
                            } else {
                                isLoading = true;
                            }
                            if (dataList != null) {
                                list.addAll(dataList);
                            }
                           Log.e("AdsActivity", "Size dataList: " + list.size());
                            lbitMp3Adapter.notifyDataSetChanged();
                            llNoData.setVisibility(View.GONE);
                            rvMp3.setVisibility(View.VISIBLE);
                        } else {
                            // The no-data view appears only when page 1 fails and nothing has
                            // loaded. A false success on a later page changes no view and keeps
                            // the rows already shown.
                            if (pageNumber == 1) {
                                if (list.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    rvMp3.setVisibility(View.GONE);
                                }
                            }
                        }

                        lbit_Methods.progressDialogClose();
                        llProgress.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The catch path hides the inline progress bar but not the progress
                        // dialog.
                        llProgress.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    lbit_Methods.progressDialogClose();
                    llProgress.setVisibility(View.GONE);
                    // Rows already shown stay visible after a failed page. The no-data view
                    // replaces the grid only when nothing has loaded at all.
                    if (list.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        rvMp3.setVisibility(View.GONE);
                    }
                }
            });

            requestQueue.add(jsonObjectRequest);
    }
}
