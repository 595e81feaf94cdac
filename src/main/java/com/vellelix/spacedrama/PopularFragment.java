/*
 * Shows a grid of categories ordered by play count, fetched as JSON pages and appended as the user
 * scrolls to the end. `onCreateView` builds the adapter and loading dialog, then starts the first
 * fetch when the list is empty. `getDataFromServer` shows the dialog unguarded, so the dialog must
 * exist before any fetch. `categoryList` backs the adapter, and `loadingMore` keeps the scroll
 * listener from sending overlapping requests. A tap shows an interstitial ad if one is loaded, and
 * the category screen opens when the ad closes or at once otherwise.
 */
package com.vellelix.spacedrama;

import android.app.Dialog;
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

public class PopularFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    // log tag
    private static final String TAG = MainActivity.class.getSimpleName();
    private CategoryListAdapter adapterList;
    private GridView listView;
    /**
     * Backing list of the adapter; fetched items are appended here, and it lives as long as the
     * fragment instance, not the view.
     */
    private List<Categories> categoryList   = new ArrayList<>();
    /**
     * Last tapped item, kept so the ad's close callback knows which category to open.
     */
    private Categories cat;
    private Dialog dialogLoading            = null;
    /**
     * True from the start of a request until a non-empty page is parsed or an error arrives.
     */
    private Boolean loadingMore             =  false;
    private int position;

    // newInstance constructor for creating fragment with arguments
    public static PopularFragment newInstance(int position) {
        PopularFragment popularFragment = new PopularFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        popularFragment.setArguments(args);
        return popularFragment;
    }

    /**
     * Passes the category's id and title as extras for the opened screen.
     */
    private void startNewScreen(Categories cat) {
        Intent i = new Intent(getActivity(), CategoryActivity.class);
        i.putExtra("catId", cat.getId());
        i.putExtra("title", cat.getTitle());
        startActivity(i);
    }

    /**
     * Function for fetching categories from server
     */
    public void getDataFromServer(String url) {
        // Set before sending so scroll callbacks during the request do not queue another page.
        loadingMore = true;
        //loading dialog
        dialogLoading.show();

        // Creating volley request
        Request<JSONArray> jArr = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                // dismiss loading dialog
                if(dialogLoading != null)
                    dialogLoading.dismiss();

                // Parsing json
                if(response.length() > 0) {
                    // A malformed entry is skipped, since the add comes after every field is read;
                    // the rest of the page is still added.
                    for (int i = 0; i < response.length(); i++) {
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

                    // One refresh after the whole page is parsed, not one per item.
                    adapterList.notifyDataSetChanged();
                    // Reached only for a non-empty page; an empty page leaves loadingMore true, so
                    // scrolling stops asking for more pages.
                    loadingMore = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // dismiss loading dialog
                if(dialogLoading != null)
                    dialogLoading.dismiss();

                // A later scroll asks for the page again.
                loadingMore = false;
                VolleyLog.d(TAG, "Error: " + error.getMessage());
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the arguments
        position = getArguments().getInt(ARG_POSITION);

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.popular_fragment, container, false);

        listView = v.findViewById(R.id.listPopular);
        // Wraps the retained categoryList, so a rebuilt view shows items loaded earlier.
        adapterList = new CategoryListAdapter(getActivity(), categoryList);
        listView.setAdapter(adapterList);

        // creating loading dialog
        dialogLoading = new Dialog(getContext());
        // Window features must be requested before the content view is set.
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.setContentView(R.layout.custome_dialog_layout);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get the data from server only first time
        if(adapterList.getCount() == 0) {
            // fetch json from server
            getDataFromServer("http://feed.example/api4/?order=played");
        }

        // enable interstitial ad
        final InterstitialAd interstitial = new InterstitialAd(container.getContext());
        interstitial.setAdUnitId(getString(R.string.fullscreen));

        // Loads in the background; isLoaded on a tap decides whether it is shown.
        interstitial.loadAd(new AdRequest.Builder().build());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Opens the category saved by the most recent tap.
                startNewScreen(cat);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position parameter is the tapped grid index and hides the fragment's
                // position field.
                cat = adapterList.getItem(position);

                // start new screen
                if(interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startNewScreen(cat);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last item is visible, e.g. first 10 + visible 10 == total 20; it
                // can also fire on the first layout when every item fits on screen.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !loadingMore) {

                    // The offset is the number of items already loaded, e.g. start=20 after two
                    // pages of 10.
                    String url = "http://feed.example/api4/?order=played&start="+adapterList.getCount();

                    getDataFromServer(url);
                }
            }
        });

        return v;
    }
}
