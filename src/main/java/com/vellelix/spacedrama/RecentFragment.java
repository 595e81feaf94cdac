package com.vellelix.spacedrama;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellelix.spacedrama.adapter.CategoryListAdapter;
import com.vellelix.spacedrama.app.AppController;
import com.vellelix.spacedrama.models.Categories;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of recent categories, paged like the popular list but with no order parameter. The network
 * is checked before each request.
 */
public class RecentFragment extends Fragment {
    // log tag
    private static final String TAG = MainActivity.class.getSimpleName();
    private CategoryListAdapter adapterList;
    /**
     * This list belongs to the fragment, not the view, so a rebuilt view keeps items fetched
     * earlier and skips the initial fetch.
     */
    private List<Categories> categoryList = new ArrayList<>();
    /**
     * Holds the category tapped last. The ad close listener reads it to open the user's choice
     * after the ad.
     */
    private Categories cat;
    final MainActivity mainActivity = new MainActivity();
    private static final String ARG_POSITION = "position";
    public Dialog dialogLoading;
    /**
     * Guards onScroll against queuing a second page while one is pending. An empty response leaves
     * it true, so paging ends.
     */
    boolean loadingMore = false;

    // newInstance constructor for creating fragment with arguments
    public static RecentFragment newInstance(int position) {
        RecentFragment recentFragment = new RecentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        recentFragment.setArguments(args);
        return recentFragment;
    }

    private void startNewCategory(Categories cat) {
        Intent i = new Intent(getActivity(), CategoryActivity.class);
        i.putExtra("catId", cat.getId());
        i.putExtra("title", cat.getTitle());
        startActivity(i);
    }

    /**
     * Function for fetching categories from server
     */
    public void getDataFromServer(String url) {
        // When offline, no request is sent and loadingMore stays set until the alert is cancelled,
        // so further scroll callbacks stack no more alerts. The alert's OK button ends the whole
        // process through System.exit(0).
        if (!mainActivity.haveNetworkConnection(getActivity())) {
            loadingMore = true;

            if (dialogLoading != null)
                dialogLoading.dismiss();

            // alert for turning on network connection
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setMessage(R.string.ms_on_internet)
                    .setPositiveButton(R.string.ms_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // turn off the main activity
                            getActivity().finish();
                            System.exit(0);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            loadingMore = false;
                        }
                    }).show();

        } else {
            // Set before the request so scrolling cannot start another page while this one is
            // pending. dialogLoading must already exist from onCreateView.
            loadingMore = true;
            //loading dialog
            dialogLoading.show();

            // Creating volley request
            Request<JSONArray> jArr = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    // dismiss loading dialog
                    if (dialogLoading != null)
                        dialogLoading.dismiss();

                    // Parsing json
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed item is logged and skipped, and the other items of the
                            // page are still added.
                            try {

                                JSONObject obj = response.getJSONObject(i);
                                Categories cat = new Categories();
                                cat.setTitle(obj.getString("title"));
                                cat.setId(obj.getInt("id"));
                                cat.setImage(obj.getString("image"));

                                // adding cat to categories array
                                categoryList.add(cat);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter shares categoryList, so the grid is refreshed only after the
                        // whole page is appended.
                        adapterList.notifyDataSetChanged();
                        loadingMore = false;

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // dismiss dialog loading
                    if (dialogLoading != null)
                        dialogLoading.dismiss();

                    // The error is logged, the grid keeps the items it already has, and a later
                    // scroll asks for the page again.
                    loadingMore = false;
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                }
            });
            // setting retry policy, before the queue's threads can send the request
            jArr.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jArr);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_fragment, container, false);

        GridView listView = view.findViewById(R.id.listRecent);
        adapterList = new CategoryListAdapter(getActivity(), categoryList);
        listView.setAdapter(adapterList);

        // creating loading dialog; a rebuilt view keeps it, as a request still in flight dismisses it
        if (dialogLoading == null) {
            dialogLoading = new Dialog(getContext());
            dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLoading.setContentView(R.layout.custome_dialog_layout);
            // The dialog cannot be dismissed by tapping outside it, so it stays until a handler
            // closes it.
            dialogLoading.setCanceledOnTouchOutside(false);
            // The window background is transparent so only the custom layout is visible.
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // An empty grid is fetched below, and the fetch shows this alert itself.
        if (adapterList.getCount() > 0 && !mainActivity.haveNetworkConnection(getActivity())) {

            if (dialogLoading != null)
                dialogLoading.dismiss();

            // alert for turning on network connection
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setMessage(R.string.ms_on_internet)
                    .setPositiveButton(R.string.ms_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // turn off the main activity
                            getActivity().finish();
                            System.exit(0);
                        }
                    }).show();

        }

        // Fetch only while the list is empty and no page is on the way, so a rebuilt view reuses
        // items already loaded or coming.
        if (adapterList.getCount() == 0 && !loadingMore) {
            // fetch json from server
            getDataFromServer("http://feed.example/api4/");
        }

        // enable interstitial ad
        final InterstitialAd interstitial = new InterstitialAd(container.getContext());
        interstitial.setAdUnitId(getString(R.string.fullscreen));

        interstitial.loadAd(new AdRequest.Builder().build());

        // Once the ad closes, open the category stored in cat when the item was tapped.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startNewCategory(cat);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cat = adapterList.getItem(position);

                // show the interstitial ad if loaded, else start next screen
                if (interstitial.isLoaded()) {
                    // The close listener opens the category once the ad closes. Without a loaded
                    // ad, it opens directly.
                    interstitial.show();
                } else {
                    startNewCategory(cat);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The last row is visible when first plus visible equals total. For example, 12 +
                // 8 == 20 requests start=20. The empty grid's 0 + 0 == 0 is blocked by
                // loadingMore, which the initial fetch already set.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !loadingMore) {

                    String url = "http://feed.example/api4/?start=" + adapterList.getCount();

                    getDataFromServer(url);
                }
            }
        });

        return view;
    }

}
