/*
 * Builds the main screen: a toolbar and a ViewPager whose anonymous FragmentPagerAdapter maps
 * positions 0, 1 and 2 to CategoryFragment, PopularFragment and RecentFragment, each given its
 * position, with titles taken from TAB_TITLES. The options menu opens a ColorChooserDialog with
 * this activity as its callback. The chosen colour is stored as an int under BG_COLOR in the
 * private setting preferences, which is the only state this screen shares with other screens.
 */
package com.vellelix.spacedrama;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

/**
 * The main screen: three tabs of categories (all, popular, recent) in a pager, and a menu item that
 * lets the user choose the background colour of the category screen.
 */
public class MainActivity extends AppCompatActivity implements ColorChooserDialog.ColorCallback {
    /**
     * The array sets both the tab order and the tab count, because getCount returns its length.
     */
    private static final int[] TAB_TITLES = {R.string.tab_categories, R.string.tab_popular, R.string.tab_recent};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return CategoryFragment.newInstance(position);
                }
                if (position == 1) {
                    return PopularFragment.newInstance(position);
                }
                // Every position other than 0 and 1 ends here, so a title added to TAB_TITLES
                // without its own branch above also becomes a RecentFragment.
                return RecentFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes TAB_TITLES directly, so it must stay below getCount().
                return getString(TAB_TITLES[position]);
            }
        });
    }

    /**
     * True when the given context's ConnectivityManager reports a connected network. It uses only
     * that context, so it also works on an instance made with new MainActivity().
     */
    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no default network this returns null, which counts as offline here; the
        // tests go offline by setting it to null.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_background_color) {
            // Passing the activity to show() makes the dialog report back through onColorSelection
            // and onColorChooserDismissed below.
            new ColorChooserDialog.Builder(this, R.string.action_background_color).show(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * screen opened right after this already sees the new value.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, int selectedColor) {
        // The category screen reads it back on resume.
        getSharedPreferences("setting", MODE_PRIVATE).edit().putInt("BG_COLOR", selectedColor).apply();
    }

    /**
     * A dismissal without a pick leaves any stored colour as it was.
     */
    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
    }
}
