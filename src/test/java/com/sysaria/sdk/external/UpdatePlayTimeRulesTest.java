/*
 * The rules the update and play-time jobs rest on: a forced update, no network, every way of
 * declining an update, the cached APK's day, and what a new day does to the play-time limit.
 */
package com.sysaria.sdk.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.example.demo_sz.MyActivity;
import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.dialog.MobileDataDialog;
import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;
import com.sysaria.sdk.utils.BaseUtils;
import com.sz.lib.compat.FileCompat;

import java.io.File;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

/**
 * Checks the rules behind the update and play-time jobs and reuses UpdatePlayTimeJobsTest's start,
 * wifi, answerPermission, play and awaitReports helpers. The update rules set SysaRiaApi.release
 * before the demo starts and set the network and permission answers to reach each branch. The
 * cached-APK rule ages a file on disk with setLastModified. The play-time rules use
 * playingSinceYesterday to put the last report on the previous day and fix SysaRiaApi.clock at a
 * chosen hour, then advance the main looper with play.
 */
@RunWith(StandInRunner.class)
public class UpdatePlayTimeRulesTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndWithoutNetworkConfirmOnlySaysSo() {
        SysaRiaApi.release = new SysaRiaApi.Release("1", "必须更新", true);
        // A forced release hides fl_close and makes the dialog uncancelable, so it cannot be
        // dismissed.
        MyActivity demo = UpdatePlayTimeJobsTest.start();
        UpdateConfirmDialog confirm = Games.await(demo, UpdateConfirmDialog.class);
        assertEquals(View.GONE, Games.view(confirm, "fl_close").getVisibility());
        assertFalse(confirm.isCancelable());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; confirming then only toasts, keeps the dialog
        // open and requests nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        Games.click(confirm, "btn_confirm");
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNotNull(Games.shown(demo, UpdateConfirmDialog.class));
        assertTrue(StandInServer.received("/sdk/update.apk").isEmpty());
    }

    @Test
    public void closingAnUpdateConfirmedWithoutNetworkAnswersInit() {
        SysaRiaApi.release = new SysaRiaApi.Release("1", "新版本", false);
        MyActivity demo = UpdatePlayTimeJobsTest.start();
        UpdateConfirmDialog confirm = Games.await(demo, UpdateConfirmDialog.class);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Games.click(confirm, "btn_confirm");
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
        // For an optional update, closing the dialog after the no-network toast still lets init
        // answer.
        Games.click(confirm, "fl_close");
        Games.awaitToast("初始化成功");
    }

    @Test
    public void closingTheUpdateOrTheDataDialogOrDenyingStorageAnswersInit() throws Exception {
        SysaRiaApi.release = new SysaRiaApi.Release("1", "新版本", false);
        MyActivity demo = UpdatePlayTimeJobsTest.start();
        Games.click(Games.await(demo, UpdateConfirmDialog.class), "fl_close");
        Games.awaitToast("初始化成功");

        // The second round runs without wifi(), so confirming brings MobileDataDialog, and closing
        // it also lets init answer.
        Games.restart();
        ShadowToast.reset();
        demo = UpdatePlayTimeJobsTest.start();
        Games.click(Games.await(demo, UpdateConfirmDialog.class), "btn_confirm");
        MobileDataDialog data = Games.await(demo, MobileDataDialog.class);
        assertEquals("当前为移动网络，继续下载将消耗流量", ((TextView) Games.view(data, "tv_msg")).getText().toString());
        Games.click(data, "fl_close");
        Games.awaitToast("初始化成功");

        Games.restart();
        ShadowToast.reset();
        // The third round is on Wi-Fi: denying storage lets init answer, while the confirm dialog
        // stays open and nothing is downloaded.
        UpdatePlayTimeJobsTest.wifi();
        demo = UpdatePlayTimeJobsTest.start();
        Games.click(Games.await(demo, UpdateConfirmDialog.class), "btn_confirm");
        UpdatePlayTimeJobsTest.answerPermission(demo, false);
        Games.awaitToast("初始化成功");
        assertNotNull(Games.shown(demo, UpdateConfirmDialog.class));
        assertTrue(StandInServer.received("/sdk/update.apk").isEmpty());
    }

    @Test
    public void aDownloadedApkIsOfferedAgainForADayThenFetchedAgain() throws Exception {
        SysaRiaApi.release = new SysaRiaApi.Release("1", "新版本", false);
        UpdatePlayTimeJobsTest.wifi();
        // Storage is granted beforehand, so this test answers no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(FileCompat.getUpdateApkDir(RuntimeEnvironment.getApplication()), BaseUtils.md5Str(UpdatePlayTimeJobsTest.APK_URL) + ".apk");
        Files.write(apk.toPath(), "yesterday's apk".getBytes());
        // At 23 hours (82,800,000 ms) the file is under a day old, so it is offered at once as
        // 100% downloaded and /sdk/update.apk is never requested.
        apk.setLastModified(System.currentTimeMillis() - 23 * 3600 * 1000L);

        MyActivity demo = UpdatePlayTimeJobsTest.start();
        Games.click(Games.await(demo, UpdateConfirmDialog.class), "btn_confirm");
        DownloadProgressDialog progress = Games.await(demo, DownloadProgressDialog.class);
        assertTrue(Games.view(progress, "btn_confirm").isEnabled());
        assertEquals("已下载100%", ((TextView) Games.view(progress, "tv_msg")).getText().toString());
        assertTrue(StandInServer.received("/sdk/update.apk").isEmpty());

        Games.restart();
        // At 25 hours (90,000,000 ms) the file is past the 86,400,000 ms of a day. The wait needs
        // one request and a modification time within the last 3,600,000 ms, proving the file was
        // rewritten with the served bytes.
        apk.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
        demo = UpdatePlayTimeJobsTest.start();
        Games.click(Games.await(demo, UpdateConfirmDialog.class), "btn_confirm");
        Await.until("download", () -> StandInServer.received("/sdk/update.apk").size() == 1 && apk.lastModified() > System.currentTimeMillis() - 3600 * 1000L);
        assertArrayEquals(SysaRiaApi.release.apk, Files.readAllBytes(apk.toPath()));
    }

    /** Logs username in, the server's last play-time report of it yesterday, its clock at hour today. */
    private static MyActivity playingSinceYesterday(String username, int hour) {
        MyActivity demo = Games.demo();
        Games.loginWithDialog(demo, username, "secret1");
        Games.awaitToast("登录成功");
        // SysaRiaApi records yesterday as the last play day for this uid and its clock is fixed at
        // hour:00 today, so the next report lands on a new day at a chosen hour.
        LocalDate today = LocalDate.now();
        SysaRiaApi.PLAY_DAYS.put(SysaRiaApi.ACCOUNTS.get(username).uid, today.minusDays(1));
        SysaRiaApi.clock = Clock.fixed(today.atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        return demo;
    }

    @Test
    public void aNewDayOutsideTheMinorsHoursForbidsLoginAndForAnAdultRestartsTheCount() throws Exception {
        MyActivity demo = playingSinceYesterday("player1", 23);
        // At 23:00 the new day's reply refuses the minor, whose login is gone within 5 minutes of
        // play with a 3600-second limit.
        SZSDK.getInstance().setTimerTotalTime(3600, 60);
        UpdatePlayTimeJobsTest.play(5);
        Await.until("当前时段不可以登录游戏", () -> ShadowToast.showedToast("当前时段不可以登录游戏"));
        assertFalse(SZSDK.getInstance().hasLogin(demo));

        Games.restart();
        // register returns the account record, and its adult field marks this account as an adult.
        SysaRiaApi.register("adult1", "secret1").adult = 1;
        demo = playingSinceYesterday("adult1", 12);
        // The limit is 900 seconds (15 minutes). After 5 minutes two sendDataToServer replies have
        // come in; after 10 the third report carries 300 seconds, so the count began again and the
        // login holds; after 15 the time is used up.
        SZSDK.getInstance().setTimerTotalTime(900, 60);
        UpdatePlayTimeJobsTest.play(5);
        Await.until("the new day's reply", () -> ShadowLog.getLogs().stream()
                .filter(log -> log.msg.startsWith("sendDataToServer onFinished")).count() == 2);
        UpdatePlayTimeJobsTest.play(5);
        UpdatePlayTimeJobsTest.awaitReports("/sdk/play_time", 3);
        assertEquals("300", StandInServer.received("/sdk/play_time").get(2).param("play_seconds"));
        assertTrue(SZSDK.getInstance().hasLogin(demo));
        UpdatePlayTimeJobsTest.play(5);
        Await.until("您今日的游戏时间已用完", () -> ShadowToast.showedToast("您今日的游戏时间已用完"));
    }

    @Test
    public void aNewDayInTheMinorsFirstHourLetsThemPlayOn() {
        // At 08:00 the same minor keeps playing: once a reply has come in, there is no time-slot
        // toast and the login stands.
        MyActivity demo = playingSinceYesterday("player1", 8);
        SZSDK.getInstance().setTimerTotalTime(3600, 60);
        UpdatePlayTimeJobsTest.play(5);
        Await.until("the new day's reply", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("sendDataToServer onFinished")));
        assertFalse(ShadowToast.showedToast("当前时段不可以登录游戏"));
        assertTrue(SZSDK.getInstance().hasLogin(demo));
    }
}
