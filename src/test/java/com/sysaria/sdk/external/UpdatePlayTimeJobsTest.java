/*
 * The sz2 channel's update and play-time jobs, each from the demo's start: the version
 * the SysaRia stand-in offers at init, the SDK's update dialogs, the play time reported while a
 * minor plays and the limit the game sets.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;
import com.sysaria.sdk.utils.BaseUtils;
import com.sz.lib.compat.FileCompat;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

/**
 * Runs the update and play-time jobs from the demo's start, setting SysaRiaApi.release or the
 * timer before driving the dialogs. The static helpers are shared with UpdatePlayTimeRulesTest.
 * start launches the demo without waiting for init, and wifi fixes the network. answerPermission
 * replies to the SDK's permission request. play advances the main looper's clock so timers fire,
 * and awaitReports waits for an exact number of requests at a path. Downloads are checked by
 * reading the saved file back and comparing it with SysaRiaApi.release.apk.
 */
@RunWith(StandInRunner.class)
public class UpdatePlayTimeJobsTest {
    /**
     * Saved APKs are named BaseUtils.md5Str of this URL plus ".apk", in the update or the hotfix
     * folder.
     */
    static final String APK_URL = "https://api.sysaria.example/sdk/update.apk";

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    /** The demo started as a user starts it, without waiting for init. */
    static MyActivity start() {
        // Waits only for the /sdk/version request, not for init's answer, because an offered
        // update holds that answer back until its dialog closes.
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        Await.until("version", () -> !StandInServer.received("/sdk/version").isEmpty());
        return demo;
    }

    static void wifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi one, so confirming goes straight to the
        // download instead of the mobile-data dialog.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The user answers the system's permission dialog for the permissions the SDK asked for, which it returns. */
    static String[] answerPermission(Activity activity, boolean grant) {
        // The permission request shows up as an activity started for result that carries the
        // requested names; it is polled for because it may come after the click.
        Await.until("permission request", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Feeds the answer back as the result of that same intent, with one grant or denial per
        // name in the permission-result extras.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    @Test
    public void anUpdateAtInitIsConfirmedDownloadedOfferedForInstallThenInitAnswers() throws Exception {
        SysaRiaApi.release = new SysaRiaApi.Release("1", "修复了一些问题", false);
        wifi();
        MyActivity demo = start();
        UpdateConfirmDialog confirm = Games.await(demo, UpdateConfirmDialog.class);
        assertEquals("修复了一些问题", ((TextView) Games.view(confirm, "tv_msg")).getText().toString());
        assertFalse("init answers only when the update dialog closes", ShadowToast.showedToast("初始化成功"));

        Games.click(confirm, "btn_confirm");
        // Confirming asks only for storage; once it is granted the download runs and
        // DownloadProgressDialog replaces the confirm dialog.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, answerPermission(demo, true));
        DownloadProgressDialog progress = Games.await(demo, DownloadProgressDialog.class);
        // The enabled confirm button marks a finished download, when the message reads 100%.
        Await.until("download", () -> Games.view(progress, "btn_confirm").isEnabled());
        assertEquals("已下载100%", ((TextView) Games.view(progress, "tv_msg")).getText().toString());
        assertNull(Games.shown(demo, UpdateConfirmDialog.class));
        File apk = new File(FileCompat.getUpdateApkDir(demo), BaseUtils.md5Str(APK_URL) + ".apk");
        assertArrayEquals(SysaRiaApi.release.apk, Files.readAllBytes(apk.toPath()));

        Games.click(progress, "btn_confirm");
        // Install goes out as ACTION_VIEW of a content URI for the APK, with the package-archive
        // type. Then REQUEST_INSTALL_PACKAGES is asked for; after it is denied, closing the
        // progress dialog answers init.
        Intent install = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.mrqx07.sz.fileprovider/apk/" + apk.getName(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(new String[] {Manifest.permission.REQUEST_INSTALL_PACKAGES}, answerPermission(demo, false));

        Games.click(progress, "fl_close");
        Games.awaitToast("初始化成功");
    }

    @Test
    public void aSilentUpdateLetsInitAnswerAndDownloadsIntoTheHotfixFolder() throws Exception {
        // With this release no confirm dialog shows and Games.demo() returns; after storage is
        // granted, the APK lands in the hotfix folder under the same md5 name, with no progress
        // dialog.
        SysaRiaApi.release = new SysaRiaApi.Release("0", "", false);
        MyActivity demo = Games.demo();
        assertNull(Games.shown(demo, UpdateConfirmDialog.class));
        answerPermission(demo, true);
        File hotfix = new File(FileCompat.getHotfixDir(demo), BaseUtils.md5Str(APK_URL) + ".apk");
        Await.until("hotfix", hotfix::exists);
        assertArrayEquals(SysaRiaApi.release.apk, Files.readAllBytes(hotfix.toPath()));
        assertNull(Games.shown(demo, DownloadProgressDialog.class));
    }

    /** Runs the main looper's clock on. */
    static void play(int minutes) {
        // idleFor moves the main looper's clock forward and runs every task scheduled within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    static void awaitReports(String path, int count) {
        Await.until(count + " reports at " + path, () -> StandInServer.received(path).size() == count);
    }

    @Test
    public void aMinorsPlayTimeIsReportedPausedWhileStoppedResetAndStopped() {
        ActivityController<MyActivity> game = Robolectric.buildActivity(MyActivity.class).setup();
        Games.awaitToast("初始化成功");
        Games.loginWithDialog(game.get(), "player1", "secret1");
        Games.awaitToast("登录成功");
        // Eighty minutes (4,800 seconds) are already recorded for today; after 5 more, the first
        // report's toast names 5 minutes left.
        SysaRiaApi.PLAYED.put(SysaRiaApi.ACCOUNTS.get("player1").uid, 80 * 60);
        play(5);
        awaitReports("/sdk/duration", 1);
        assertEquals(SysaRiaApi.ACCOUNTS.get("player1").uid, StandInServer.received("/sdk/duration").get(0).param("uid"));
        Games.awaitToast("您今日的剩余游戏时间为5分钟");

        // Reports: 1 after the first 5 minutes, none in 10 minutes stopped, the 2nd after 5
        // minutes resumed. After 2 minutes, a reset and 4 more there is still none, since 4 is
        // under 5; one more minute gives the 3rd. After stopTimer, 10 minutes send nothing.
        game.pause().stop();
        play(10);
        assertEquals(1, StandInServer.received("/sdk/duration").size());
        game.restart().resume();
        play(5);
        awaitReports("/sdk/duration", 2);
        play(2);
        SZSDK.getInstance().resetTimer();
        play(4);
        assertEquals(2, StandInServer.received("/sdk/duration").size());
        play(1);
        awaitReports("/sdk/duration", 3);
        SZSDK.getInstance().stopTimer();
        play(10);
        assertEquals(3, StandInServer.received("/sdk/duration").size());
    }

    @Test
    public void theLimitTheGameSetsIsReportedWarnedAndEndsTheLoginAsALogoutTheGameHears() {
        MyActivity demo = Games.demo();
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录成功");
        // The 600-second limit is reached at 10 minutes. The first play_time report after 5
        // minutes carries 300 seconds and 5 minutes are left; the next 5 minutes use the limit up.
        SZSDK.getInstance().setTimerTotalTime(600, 300);
        play(5);
        awaitReports("/sdk/play_time", 1);
        assertEquals("300", StandInServer.received("/sdk/play_time").get(0).param("play_seconds"));
        Games.awaitToast("您今日的剩余游戏时间为5分钟");
        assertTrue(SZSDK.getInstance().hasLogin(demo));
        play(5);
        // Running out ends the login as a logout does: the logout toast, the used-up toast, and no
        // account on the integration or the SDK side.
        Games.awaitToast("登出成功");
        assertTrue(ShadowToast.showedToast("您今日的游戏时间已用完"));
        assertNull(GameMethod.getInstance().getLoginAccount());
        assertFalse(SZSDK.getInstance().hasLogin(demo));
        awaitReports("/sdk/play_time", 2);
    }
}
