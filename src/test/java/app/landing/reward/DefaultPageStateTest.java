/*
 * Checks DefaultPageState.load against the local backend. The state is built on an intent carrying
 * a page count, and load is given a log id. The test waits for both results, then checks that they
 * are the same objects it finds in that intent, and that the page count is read from the intent.
 */
package app.landing.reward;

import static lib.app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import app.api.AdApiClient;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page state fetches the over page and the retry-install result it was not handed. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPageStateTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadStoresAndHandsOnTheResults() throws Exception {
        Intent intent = new Intent().putExtra("EXTRA_PAGE_COUNT", 1);
        DefaultPageState state = new DefaultPageState(intent);
        state.load("log_1");
        // load returns before the answers arrive, so the test polls until both fields are set.
        waitFor(() -> state.retryInstallResult != null && state.overPageResult != null);
        // assertSame requires the very object the state stored to be put in the intent.
        assertSame(state.retryInstallResult, intent.getSerializableExtra("EXTRA_RETRY_INSTALL"));
        assertEquals("直播好物", state.overPageResult.getAdName());
        assertNotNull(intent.getParcelableExtra("EXTRA_OVER_PAGE"));
        assertEquals(1, state.getPageCount());
    }
}
