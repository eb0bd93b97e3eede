/*
 * Exercises app helpers under Robolectric by calling them directly and checking what they visibly
 * do: listener callbacks, returned strings, files written to the emulated external storage,
 * broadcasts, toasts and views. The timer checks share one RecyclerView built by list(). They
 * advance time with idle(), which moves the main looper's clock so that delayed posts run without
 * real waiting. The Log listener records timer callbacks as strings in call order, so each
 * assertion compares a whole sequence at once. The HotFragment check destroys its activity at the
 * end, which stops its presenter's background work.
 */
package com.brateRa.shop.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.R;
import com.brateRa.shop.network.NetworkWatch;
import com.brateRa.shop.timer.BrateRaNewsDetailTimer;
import com.brateRa.shop.timer.BrateRaVideoDetailTimer;
import com.brateRa.shop.timer.TimerListener;
import com.brateRa.shop.timer.ZMCounterDown;
import com.brateRa.shop.ui.activity.main.DataGenerator;
import com.brateRa.shop.ui.fragment.hot.HotFragment;
import com.brateRa.shop.utils.ImeiUtil;
import com.brateRa.shop.utils.TimeUtil;
import com.brateRa.shop.utils.ZMTextUtils;
import com.brateRa.shop.utils.h5_util.FileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers nothing in the app opens, called as their callers would. */
public class HelpersTest extends AppTest {

    /** What a timer reported, in order. */
    static class Log implements TimerListener {
        /**
         * Each callback appends a tag, so the list order is exactly the order in which the timer
         * called back; the stage and round numbers come from the timer's argument.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Only the latest tick is kept, so a check sees the progress value reported by the last
         * tick.
         */
        float progress;

        public void onOneStageFinished(int n) {
            calls.add("stage" + n);
        }

        public void onOnCirculationFinished(int n) {
            calls.add("round" + n + "done");
        }

        public void onOnCirculationStart(int n) {
            calls.add("round" + n);
        }

        public void onTimerTick(float p) {
            progress = p;
        }
    }

    /**
     * Advances the main looper's clock by ms and runs each task due by then, so the timer
     * assertions need no real sleeps.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A list of rows 100 px high, laid out on screen. */
    private static RecyclerView list(Activity activity) {
        // Rows are plain views with a fixed height, so the timers get a list whose visible rows
        // they can inspect.
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                // Twenty rows of 100 px run past the screen height, so the last row starts off
                // screen; the news timer check further down depends on that.
                return 20;
            }
        });
        activity.setContentView(rv);
        // setContentView does not lay the list out at once, so this waits until the first layout
        // has added rows before handing the list to a timer.
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void plainHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // NetworkWatch: a new listener hears the current state, then the changes
        List<Boolean> net = new ArrayList<>();
        // The method reference records every status reported, so the list holds the state at
        // registration followed by each change.
        NetworkWatch.OnNetworkStatusChangeListener listener = net::add;
        NetworkWatch.addListener(listener);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Flipping the shadow's default-network state to inactive produces the false entry.
        shadowOf(cm).setDefaultNetworkActive(false);
        // The listener is removed before the network goes active again, so that change must not
        // reach the list; the expected [true, false] confirms the removal.
        NetworkWatch.removeListener(listener);
        shadowOf(cm).setDefaultNetworkActive(true);
        assertEquals(Arrays.asList(true, false), net);

        // A string that is not a timestamp comes back unchanged.
        assertEquals("昨天", TimeUtil.getTimeFormatText("昨天"));
        // The URL is cut out from the text on both sides of it.
        assertEquals("https://m.example/p?id=1", ZMTextUtils.judgeStringUrl("复制链接 https://m.example/p?id=1 打开"));
        // Only the text is compared, not the styling: one space before the tag, then two spaces
        // before the title.
        assertEquals(" 新品  夏季T恤", ZMTextUtils.genSpannableStringBuilder(app, "新品", "夏季T恤", 0xFFFF0000, 4).toString());

        // ImeiUtil returns the ANDROID_ID setting here, so the value written is read straight
        // back.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", ImeiUtil.getIMEI(app));

        // FileUtil saves a page's base64 image to the album
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A real 4x4 JPEG, base64 encoded with a data-URL prefix, the form saveImage is given.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The camera directory is made up front, and the assertion also accepts it already
        // existing.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        FileUtil.saveImage(app, "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        // Runs the queued main-thread work so that saveImage's posted steps finish before the
        // file, broadcast and toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one non-empty file shows that a single image was written into the camera
        // directory.
        assertEquals(1, camera.listFiles().length);
        assertTrue(camera.listFiles()[0].length() > 0);
        // The last broadcast the application sent must be the media-scanner request.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("已保存至相册", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());

        // Tab index 1 from DataGenerator carries this title in its title_text view.
        assertEquals("爆品推荐", ((TextView) DataGenerator.getTabView(app, 1).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void adTimers() {
        // Video and news timers share this activity's list; the video timer is released before the
        // news timer uses it.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView rv = list(activity);
        // video timer: five 6 s stages make a round; pause keeps the rest of a stage for restart
        Log video = new Log();
        BrateRaVideoDetailTimer videoTimer = new BrateRaVideoDetailTimer(video);
        videoTimer.setRecyclerView(rv);
        videoTimer.start();
        // 31 s covers five 6 s stages (30 s) plus a margin, so a full round and its finish have
        // fired, and no new round starts until keepGo.
        idle(31000);
        assertEquals(Arrays.asList("round0", "stage1", "stage2", "stage3", "stage4", "stage5", "round1done"), video.calls);
        // keepGo starts the next round; pausing 4 s into stage 1 leaves 2 s pending, and the 10 s
        // idle while paused adds no callbacks.
        videoTimer.keepGo();
        idle(4000);
        assertTrue(videoTimer.pause());
        idle(10000);
        assertEquals("round1", video.calls.get(7));
        assertEquals(8, video.calls.size());
        // restart resumes with the rest of the stage: 6 s minus 4 s gives 2 s, so stage1 must
        // arrive within the 2.5 s idle.
        videoTimer.restart();
        idle(2500);
        assertEquals("stage1", video.calls.get(8));
        // Released so that it posts nothing more while the news timer runs on the same list.
        videoTimer.release();

        // news timer: four 7.5 s stages, the next round only when its page's last row is on screen
        Log news = new Log();
        // With 4 stages of 7.5 s a round takes 30 s; this timer reports rounds only, with no stage
        // callbacks.
        BrateRaNewsDetailTimer newsTimer = new BrateRaNewsDetailTimer(news, 4);
        newsTimer.setRecyclerView(rv);
        newsTimer.start();
        idle(31000);
        assertEquals(Arrays.asList("round0", "round1done"), news.calls);
        // Progress is back at 0 once the round has finished.
        assertEquals(0, news.progress, 0);
        // The list's last row stays off screen, so another 10 s must start no new round.
        idle(10000);
        assertEquals(2, news.calls.size());
        newsTimer.release();

        // ZMCounterDown: ticks with the time left, then finishes once
        List<Long> ticks = new ArrayList<>();
        boolean[] done = {false};
        // 300 ms in steps of 100: the first tick reports the full 300, there is no tick at 0, and
        // onFinish sets the flag that ends the wait.
        new ZMCounterDown(300, 100) {
            public void onTick(long left) {
                ticks.add(left);
            }

            public void onFinish() {
                done[0] = true;
            }
        }.start();
        waitFor(() -> done[0]);
        assertEquals(Arrays.asList(300L, 200L, 100L), ticks);
    }

    @Test
    public void oldHotFragmentLoadsHomeModulesAndList() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = c.get();
        HotFragment fragment = new HotFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView products = fragment.getView().findViewById(R.id.recycle_view_list);
        // The home modules sit in the adapter's header layout rather than in the list rows, so
        // they are reached through getHeaderLayout.
        ViewGroup modules = ((BaseQuickAdapter<?, ?>) products.getAdapter()).getHeaderLayout().findViewById(R.id.view_unset);
        // Passes once the header holds module views and the list has more than one item, both
        // filled in asynchronously.
        waitFor(() -> modules.getChildCount() > 0 && products.getAdapter().getItemCount() > 1);
        c.destroy(); // stops the presenter's countdown thread
    }
}
