package com.vellelix.spacedrama;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.DefaultRetryPolicy;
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

public class CategoryFragment extends Fragment {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Stops every scroll callback from firing another page request while one is in flight; an
     * empty reply leaves it true and ends paging, and an error clears it so a later scroll asks
     * again.
     */
    boolean isLoading = false;

    private CategoryListAdapter adapterList;
    private List<Categories> categoryList = new ArrayList<Categories>();

    // Argument key for the fragment position
    private static final String ARG_POSITION = "position";

    public Dialog dialog;
    private Categories cat;

    private InterstitialAd ads;
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            // Open the selected category
            startNewCategory(cat);
        }
    };

    /**
     * The position goes into the arguments so it survives the framework recreating the fragment.
     */
    public static CategoryFragment newInstance(int position) {
        CategoryFragment f = new CategoryFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public CategoryFragment() {
        super();
    }

    private void startNewCategory(Categories item) {
        Intent newIntent = new Intent(getActivity(), CategoryActivity.class);
        newIntent.putExtra("catId", item.getId());
        newIntent.putExtra("title", item.getTitle());
        startActivity(newIntent);
    }

    public void getDataFromServer(String url) {
        isLoading = true;
        // The dialog must already exist; onCreateView builds it before the first call.
        dialog.show();

        // Creating volley request obj
        JsonArrayRequest categoriesReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (dialog != null) {
                            // Dialog loading off
                            dialog.dismiss();
                        }
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    Categories category = new Categories();
                                    category.setTitle(obj.getString("title"));
                                    // A non-numeric id throws here, and that category is skipped.
                                    category.setId(obj.getInt("id"));
                                    category.setImage(obj.getString("image"));
                                    categoryList.add(category);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapterList.notifyDataSetChanged();
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dialog loading off
                if (dialog != null) {
                    dialog.dismiss();
                }
                isLoading = false;
                VolleyLog.e(TAG, "Error: " + error.getMessage());
            }
        });
        // Same timeout as the category screen: 50000 ms for the first attempt, and no retry with
        // this Volley's default retry count of 0. Set before queuing, as the queue's threads may
        // send it at once.
        categoriesReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(categoriesReq);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes a non-null container, since its context is used for both the ad and the dialog.
        ads = new InterstitialAd(container.getContext());
        ads.setAdUnitId(getString(R.string.fullscreen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ads.loadAd(adRequest);
        ads.setAdListener(adListener);

        View rootView = inflater.inflate(
                R.layout.category_fragment, container, false);
        GridView listView = rootView.findViewById(R.id.listCategory);
        adapterList = new CategoryListAdapter(getActivity(), categoryList);
        listView.setAdapter(adapterList);

        // Loading; a recreated view keeps the dialog, which a request still in flight dismisses.
        if (dialog == null) {
            dialog = new Dialog(container.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custome_dialog_layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // categoryList belongs to the fragment, not the view, so a recreated view reuses the
        // loaded categories and fetches only when none exist and none are on the way.
        if (adapterList.getCount() == 0 && !isLoading) {
            String url = "https://movies.example/api4/?end=yes";
            getDataFromServer(url);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Show Ads before go to movies Activity
                cat = adapterList.getItem(position);
                if (ads != null && ads.isLoaded())
                    ads.show();
                else startNewCategory(cat);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is visible, e.g. first item 20 plus 10 visible equals 30
                // total.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isLoading == false) {
                    int itemCount = adapterList.getCount();
                    // Pages come in batches; with fewer than 30 items no further page is
                    // requested, and with 30 loaded the next request uses start=30.
                    if (itemCount >= 30) {
                        String url = "https://movies.example/api4/?end=yes&start=" + adapterList.getCount();
                        getDataFromServer(url);
                    }
                }
            }
        });
        return rootView;
    }
}
