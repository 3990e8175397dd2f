/*
 * Runs the app's single screen: a toolbar and navigation drawer around one content container, plus
 * a separate ad banner container. Drawer menu picks replace the content fragment directly, while
 * search results are also pushed onto the back stack so that Back returns to the search form. A
 * back-stack listener switches the toolbar button between an up arrow and the drawer opener. While
 * resumed, the activity is registered on the shared event bus and receives search requests,
 * results and errors on the main thread, and it logs each content switch and search term to
 * Firebase Analytics.
 */
package com.lorvavel.autoinfo.android.client.activities;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvavel.autoinfo.android.client.R;
import com.lorvavel.autoinfo.android.client.events.SearchErrorEvent;
import com.lorvavel.autoinfo.android.client.events.SearchRequestEvent;
import com.lorvavel.autoinfo.android.client.events.SearchResultEvent;
import com.lorvavel.autoinfo.android.client.fragments.AboutFragment;
import com.lorvavel.autoinfo.android.client.fragments.AdBannerFragment;
import com.lorvavel.autoinfo.android.client.fragments.ResultsFragment;
import com.lorvavel.autoinfo.android.client.fragments.SearchFormFragment;
import com.lorvavel.autoinfo.android.client.fragments.SettingsFragment;
import com.lorvavel.autoinfo.android.client.globals.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * 在指定的容器上绑定一个广告条部件。
     */
    private void setupAdBanner() {
        // Using replace rather than add means a later call swaps out an earlier banner instead of
        // stacking a second one in the same container.
        FragmentManager fm = getSupportFragmentManager();
        AdBannerFragment bannerFragment = new AdBannerFragment();

        fm.beginTransaction().replace(R.id.container_admob_banner, bannerFragment).commit();
    }

    /**
     * 根据菜单项 ID 显示指定界面。
     *
     * @param id 菜单项ID。
     */
    private void showFragment(int id) {
        // Only the search, settings and about menu ids set a fragment and title; the title is what
        // logContentSelected records.
        Fragment fragment = null;
        String contentTitle = null;
        FragmentManager fm = getSupportFragmentManager();

        if (id == R.id.navigation_menu_search) {
            contentTitle = "Search Form";
            fragment = new SearchFormFragment();
        } else if (id == R.id.navigation_menu_settings) {
            contentTitle = "Settings";
            fragment = new SettingsFragment();
        } else if (id == R.id.navigation_menu_about) {
            contentTitle = "About";
            fragment = new AboutFragment();
        }

        // This transaction is not added to the back stack, so switching sections from the drawer
        // cannot be undone with Back.
        fm.beginTransaction().replace(R.id.container, fragment).commit();

        logContentSelected(contentTitle);
    }

    /**
     * 显示请求异常信息。
     *
     * @param response 请求响应对象。
     */
    private void showRequestError(NetworkResponse response) {
        String errorHint = null;

        // A 404 status gets the not-found message; a null response or any other status gets the
        // generic exception message.
        if (response != null && response.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            errorHint = getResources().getString(R.string.search_request_not_found);
        } else {
            errorHint = getResources().getString(R.string.search_request_exception);
        }

        Toast.makeText(this, errorHint, Toast.LENGTH_LONG).show();
    }

    /**
     * 处理搜索请求：记录搜索词语。
     *
     * @param value 搜索词语。
     */
    private void handleSearchRequest(String value) {
        // Only the analytics log happens here; nothing in this method starts or runs the search.
        logSearchTerm(value);
    }

    /**
     * 显示搜索结果。
     *
     * @param json 搜索结果 json。
     */
    private void showSearchResults(String json) {
        FragmentManager fm = getSupportFragmentManager();

        // 更新查询结果至Frame。
        ResultsFragment resultFragment = new ResultsFragment();
        // The raw JSON goes in as a fragment argument under the key "results" rather than through
        // a constructor, so the fragment can read it again after it is recreated.
        Bundle args = new Bundle();
        args.putString("results", json);
        resultFragment.setArguments(args);
        // 替换为搜索结果页面，并加入历史堆栈，功能上支持从搜索结果页返回搜索页。
        fm.beginTransaction().replace(R.id.container, resultFragment).addToBackStack("backToSearch").commit();

        // 隐藏掉菜单。
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Result pages are always logged under the fixed title "Search Result", whatever the query
        // was.
        logContentSelected("Search Result");
    }

    /**
     * 记录搜索动作和搜索词语。
     *
     * @param value 搜索词语。
     */
    private void logSearchTerm(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, value);
        FirebaseAnalytics.getInstance(getApplicationContext())
                .logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * 记录内容选择。
     *
     * @param value 选择的内容标题。
     */
    private void logContentSelected(String value) {
        // The content title goes in the CONTENT_TYPE parameter, e.g. picking the settings item
        // logs SELECT_CONTENT with "Settings".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
        FirebaseAnalytics.getInstance(getApplicationContext())
                .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer takes the Back press and is only closed; otherwise the default handling
        // pops the back stack first, e.g. leaving results for the search form.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                // If the default Back handling throws IllegalStateException, the activity finishes
                // through supportFinishAfterTransition instead of crashing.
                supportFinishAfterTransition();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The search form is the starting content, and this selection is logged like a menu pick.
        showFragment(R.id.navigation_menu_search);
        setupAdBanner();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState makes its icon
        // match whether the drawer is currently open.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.view_navigation);
        // Drawer menu picks arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Rewires the toolbar's navigation button each time this fires: when
        // getBackStackEntryCount() is above zero it shows the up arrow and acts as Back; otherwise
        // it hides the arrow and acts on the start drawer.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.this.onBackPressed();
                        }
                    });
                } else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    // Once the stack is empty again, syncState restores the drawer icon that the
                    // up arrow had replaced.
                    toggle.syncState();
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawer.openDrawer(GravityCompat.START);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the picked item as handled and shown as selected in the drawer.
        showFragment(item.getItemId());

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    protected void onPause() {
        // After this, non-sticky events posted while the activity is paused never reach it; sticky
        // ones wait on the bus until the next register.
        EventBusProvider.getInstance().getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On registration, any sticky SearchResultEvent or SearchErrorEvent posted while paused is
        // delivered at once to the matching handler.
        EventBusProvider.getInstance().getEventBus().register(this);
    }

    /**
     * 搜索请求事件处理方法。
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onVehicleSearchRequestEvent(SearchRequestEvent event) {
        // This subscription is not sticky, so a request posted while the activity is paused is
        // never logged here.
        handleSearchRequest(event.getQuery());
    }

    /**
     * 搜索请求处理异常事件处理方法。
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVehicleSearchResultErrorEvent(SearchErrorEvent event) {
        showRequestError(event.getResponse());
        // Removing the sticky event after handling it stops it from being delivered again, and the
        // toast from showing again, at the next onResume registration.
        EventBusProvider.getInstance().getEventBus().removeStickyEvent(SearchErrorEvent.class);
    }

    /**
     * 搜索请求处理成功事件处理方法。
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVehicleSearchResultSuccessEvent(SearchResultEvent event) {
        showSearchResults(event.getBody());
        // Without this removal, every resume would replay the result and push another results
        // fragment onto the back stack.
        EventBusProvider.getInstance().getEventBus().removeStickyEvent(SearchResultEvent.class);
    }

}
