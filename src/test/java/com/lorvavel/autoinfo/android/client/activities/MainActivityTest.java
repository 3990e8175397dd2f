/*
 * Robolectric tests of MainActivity that drive the real fragments and check the outcome through
 * views, toasts and lines logged under the FirebaseAnalytics tag. Each test gets a fresh activity
 * from setUp. The search test runs SearchServer on a free port and points the server preference at
 * it, and the error test posts a sticky SearchErrorEvent straight to the shared bus. The main
 * looper is idled by hand after each action so queued work has run before the assertions.
 */
package com.lorvavel.autoinfo.android.client.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.lorvavel.autoinfo.android.client.R;
import com.lorvavel.autoinfo.android.client.events.SearchErrorEvent;
import com.lorvavel.autoinfo.android.client.fragments.AboutFragment;
import com.lorvavel.autoinfo.android.client.fragments.AdBannerFragment;
import com.lorvavel.autoinfo.android.client.fragments.ResultsFragment;
import com.lorvavel.autoinfo.android.client.fragments.SearchFormFragment;
import com.lorvavel.autoinfo.android.client.fragments.SettingsFragment;
import com.lorvavel.autoinfo.android.client.globals.EventBusProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.Collections;

import server.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    private Fragment content() {
        // The fragment now in the main container; tests use its class to tell which screen is
        // shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private boolean logged(String message) {
        // Compares whole messages, so the expected text must match the event name and the printed
        // Bundle exactly.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here once its time is up. */
    private void settleDrawer() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Idling a second first lets the slide's scroller finish, so computeScroll moves the
        // drawer to its end state.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private void search(String query) throws InterruptedException {
        View form = content().getView();
        ((EditText) form.findViewById(R.id.search_query)).setText(query);
        form.findViewById(R.id.search_button).performClick();
        // Polls up to 200 times at 50 ms while Volley works on its own threads, stopping once
        // results or any toast appear.
        for (int i = 0; i < 200 && !(content() instanceof ResultsFragment)
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void startShowsSearchFormAndBanner() {
        assertTrue(content() instanceof SearchFormFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_admob_banner)
                instanceof AdBannerFragment);
    }

    @Test
    public void drawerChoiceShowsScreenClosesDrawerAndLogs() {
        NavigationView navigation = activity.findViewById(R.id.view_navigation);
        drawer.openDrawer(Gravity.START, false);

        navigation.getMenu().performIdentifierAction(R.id.navigation_menu_settings, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(content() instanceof SettingsFragment);
        assertTrue(logged("select_content Bundle[{content_type=Settings}]"));

        navigation.getMenu().performIdentifierAction(R.id.navigation_menu_about, 0);
        settleDrawer();
        assertTrue(content() instanceof AboutFragment);
        assertTrue(logged("select_content Bundle[{content_type=About}]"));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void searchShowsAnswerOrErrorAndBackReturnsToForm() throws Exception {
        // Port 0 takes any free port, which is read back to build the preference URL.
        HttpServer server = SearchServer.start(0, "stubs/vehicles.tsv");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(
                activity.getString(R.string.pref_server_url),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();

        // The padded query is logged as typed; SearchServer trims it before matching.
        search(" kl456mn ");
        assertTrue(logged("search Bundle[{search_term= kl456mn }]"));
        assertTrue(logged("select_content Bundle[{content_type=Search Result}]"));
        RecyclerView list = (RecyclerView) content().getView();
        // Five fields in the server's answer give five rows; row 2 holds the third field, Model.
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(2);
        assertEquals("Model", ((TextView) row.findViewById(R.id.search_result_list_item_title)).getText());
        assertEquals("Golf", ((TextView) row.findViewById(R.id.search_result_list_item_value)).getText());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, the first back press only closes it and the second pops the
        // results screen.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(content() instanceof SearchFormFragment);
        // Back on the form, the up arrow shown with the results is cleared again.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // A prefix matches no row, so SearchServer answers 404 and the not-found toast appears.
        search("KL456");
        assertEquals(activity.getString(R.string.search_request_not_found), ShadowToast.getTextOfLatestToast());
        // With the server stopped the request gets no response and the generic error toast
        // follows; the reset lets the polling loop wait for that new toast.
        server.stop(0);
        ShadowToast.reset();
        search("KL456MN");
        assertEquals(activity.getString(R.string.search_request_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherErrorStatusGivesGenericToast() {
        // A 500 with an empty body, posted sticky on the shared bus, checks the generic toast for
        // statuses other than not found.
        NetworkResponse response = new NetworkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, new byte[0], false, 0, Collections.emptyList());
        EventBusProvider.getInstance().getEventBus().postSticky(new SearchErrorEvent(response));
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.search_request_exception), ShadowToast.getTextOfLatestToast());
    }
}
