/*
 * Shows the videos of one category, passed in by the catId and title extras, as a list fetched
 * once from a server as a JSON array through the app-wide Volley queue. The reply is parsed into
 * Movie objects appended to movieList, the same list CustomListAdapter reads, so notifying the
 * adapter redraws the rows. Tapping a row stores the item in movieItem, then either shows the
 * loaded interstitial, whose close callback opens YoutubeActivity, or opens it at once. onResume
 * repaints the background and system bars from a color saved in the "setting" preferences.
 */
package com.vellelix.spacedrama;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.color.CircleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vellelix.spacedrama.adapter.CustomListAdapter;
import com.vellelix.spacedrama.app.AppController;
import com.vellelix.spacedrama.models.Movie;
import com.vellelix.spacedrama.models.MovieItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    // Log
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set true when a request starts and cleared only after a non-empty reply is parsed; an empty
     * reply or an error leaves it true.
     */
    boolean isLoading =false;

    // List Adapter;
    private CustomListAdapter adapterList;
    /**
     * Shared with adapterList by reference; replies are appended and never cleared, so each reply
     * adds rows after the ones already shown.
     */
    private List<Movie> movieList=new ArrayList<Movie>();
    private Dialog dialogLoading;

    /**
     * Defaults to 0 when the starting intent has no catId extra, and that 0 then goes into the
     * playlist URL.
     */
    public int catId=0;

    private InterstitialAd mInterstitialAd;

    /**
     * Runs when the fullscreen ad is dismissed, reading the movieItem the row click stored just
     * before showing the ad.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            // Open the selected video
            startYouTubeScreen(movieItem);
        }
    };

    // Data to pass to the next activity
    private MovieItem movieItem;

    /**
     * Loads the interstitial once, from onCreate; the row click checks isLoaded() to pick between
     * the ad and opening the video directly.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void startYouTubeScreen(MovieItem movie) {
        // The player receives the item's id, title, URL, video id and type, plus "category" as the
        // screen it was opened from.
        Intent newIntent = new Intent(this, YoutubeActivity.class);
        newIntent.putExtra("id", movie.getId());
        newIntent.putExtra("titleVideo", movie.getTitle());
        newIntent.putExtra("videoUrl", movie.getVideoUrl());
        newIntent.putExtra("videoId", movie.getVideoId());
        newIntent.putExtra("videoType", movie.getVideoType());
        newIntent.putExtra("activity","category");
        startActivity(newIntent);
    }

    public void getDataFromServer(String url, Boolean isShowLoading) {
        isLoading=true;

        if(isShowLoading){
            // dialogLoading must already exist here, which is why onCreate builds the dialog
            // before it calls this method.
            dialogLoading.show();
        }
        // Creating volley request obj
        JsonArrayRequest movieReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if(dialogLoading!=null) {
                            // Dialog loading off
                            dialogLoading.dismiss();
                        }
                        // An empty array does not dismiss anything more or notify the adapter, and
                        // isLoading stays true.
                        if(response.length()>0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // A missing or mistyped key throws JSONException for that
                                    // entry only; it is printed and skipped, and the rest of the
                                    // array still gets added.
                                    JSONObject obj = response.getJSONObject(i);
                                    Movie movie = new Movie();
                                    movie.setId(obj.getString("id"));
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("image"));
                                    movie.setVideoUrl(obj.getString("videoUrl"));
                                    movie.setVideoId(obj.getString("videoId"));
                                    movie.setVideoType(obj.getString("videoType"));

                                    // adding movie to movies array
                                    movieList.add(movie);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapterList.notifyDataSetChanged();
                            // Only reached with at least one entry, so this is the one place the
                            // flag goes back to false.
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dialog loading off
                if(dialogLoading!=null) {
                    dialogLoading.dismiss();
                }
                // A failed request leaves isLoading true and the list as it was.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // 50000 ms for the first attempt with Volley's default retry count and backoff multiplier;
        // this Volley's default retry count is 0, so no retry follows. Set before queuing, as the
        // queue's threads may send the request at once.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    private Toolbar toolbar;
    private RelativeLayout catListMovies;
    private int bg_color;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        //Load Fullscreen Ad
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the fullscreen string resource; the listener is attached right
        // after the load request is made.
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen));
        requestNewInterstitial();

        // Open the video once the fullscreen ad is closed
        mInterstitialAd.setAdListener(adListener);

        toolbar = findViewById(R.id.toolbar);
        ListView listView = findViewById(R.id.listMovies);
        // The adapter is set on the list before any request is queued, since the reply handler
        // notifies this adapter.
        adapterList = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapterList);
        catListMovies = findViewById(R.id.catListMovies);

        Intent intent = getIntent();
        // The title extra is shown as the screen title; the id picks the playlist to load.
        catId = intent.getIntExtra("catId",0);
        String category_name = intent.getStringExtra("title");
        setTitle(category_name);
        // Loading
        dialogLoading = new Dialog(CategoryActivity.this);
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.setContentView(R.layout.custome_dialog_layout);
        // Only the outside-touch cancel is turned off, so the back key can still close the loading
        // dialog.
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        final MainActivity mainActivity = new MainActivity();
        // The check builds a separate MainActivity object just to call haveNetworkConnection with
        // this activity as context.
        if (!mainActivity.haveNetworkConnection(this)) {
            // Dialog loading off
            if(dialogLoading!=null) {
                // The loading dialog has not been shown yet here, so dismissing it has no visible
                // effect.
                dialogLoading.dismiss();
            }
            new AlertDialog.Builder(this)
                    .setMessage(R.string.ms_on_internet)
                    .setPositiveButton(R.string.ms_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mainActivity.finish();
                            // Pressing OK ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    }).show();
        } else {
            // Load the videos of this category
            final String url = "https://movies.example/api4/playlists/"+catId;
            getDataFromServer(url,true);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped Movie is wrapped in a MovieItem and kept in a field, since the ad
                // path opens the video later from onAdClosed.
                movieItem = new MovieItem(adapterList.getItem(position));
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else startYouTubeScreen(movieItem);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The condition holds when the last row is on screen, e.g. first 20 plus 10
                // visible equals 30 rows, and no request is running.
                if(firstVisibleItem + visibleItemCount == totalItemCount && isLoading == false) {
                    adapterList.getCount();
                }
            }
        });
        // Load the banner ad
        AdView mAdView = findViewById(R.id.adView);
        // The banner loads independently of the interstitial and the video request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);
        // Returning true makes the inflated menu_category items appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The toolbar's home (up) arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Other items are left unhandled by returning false.
        return false;
    }

    @Override
    protected void onResume() {
        // A stored BG_COLOR wins, otherwise the value from the last resume is kept.
        SharedPreferences pref = getSharedPreferences("setting",MODE_PRIVATE);
        // The current bg_color is the fallback, so with no stored key the first resume reads 0 and
        // takes the default-color branch.
        this.bg_color =  pref.getInt("BG_COLOR", this.bg_color);
        if(this.bg_color!=0){
            // A nonzero stored color fills the list container; on Lollipop and later the status
            // bar gets it through shiftColorDown and the navigation bar gets it unchanged.
            catListMovies.setBackground(new ColorDrawable(this.bg_color));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(CircleView.shiftColorDown(this.bg_color));
                getWindow().setNavigationBarColor(this.bg_color);
            }
        }else {
            // With no saved color, the container and, on Lollipop and later, both system bars use
            // the default_color resource in the same way.
            catListMovies.setBackgroundColor(getResources().getColor(R.color.default_color));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(CircleView.shiftColorDown(getResources().getColor(R.color.default_color)));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
            }
        }
        super.onResume();
    }
}
