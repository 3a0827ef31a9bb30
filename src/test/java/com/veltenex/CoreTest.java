/*
 * Robolectric tests that drive the download stack against a local stub server, plus the smaller
 * helpers around it: the apk scanner and info reader, the app and note stores, and a Volley
 * request. Each test starts from setUp, which gets the stub server and calls TestSupport.newStart.
 * Download tests seed or start work through DownloadManager and SoftwareDatabase. They wait on the
 * finish broadcast collected by finished(), then check the file bytes, the stored log and the
 * static task lists that DownloadManager shares across calls. The files served are expected to
 * equal media(400000), and lastRange reads the stub server's request log.
 */
package com.veltenex;

import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.toolbox.StringRequest;
import com.veltenex.db.NoteDao;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.model.Banner;
import com.veltenex.model.Note;
import com.veltenex.model.Program;
import com.veltenex.net.ApkScanner;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.Downloader;
import com.veltenex.net.VolleyHolder;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every download in these tests is expected to land in this shared folder, named after the
     * program's desc key plus its extension.
     */
    private final String folder = Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.newStart();
    }

    /**
     * The desc doubles as the task key, and the author field carries the download URL; the tests
     * below look tasks up by that key.
     */
    private Program film(String key) {
        Program program = new Program();
        program.setTitle("小电影");
        program.setDesc(key);
        program.setAuthor(server.url() + "/files/" + key + ".mp4");
        return program;
    }

    /**
     * Fills bytes with a pattern that repeats every 251 bytes, so a resume from a wrong offset
     * shows up as a content mismatch. For example, byte 100000 holds 100000 % 251 = 102, not the 0
     * that a restart from the beginning would write there.
     */
    private static byte[] media(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    /**
     * Collects the keys carried by the finish broadcast, so a test can wait until a given key has
     * completed.
     */
    private List<String> finished() {
        return TestSupport.broadcasts("com.mengyou.buttondown");
    }

    @Test
    public void downloadPausesResumesAndFinishes() throws Exception {
        List<String> finished = finished();
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These static maps are keyed by the task key; registering views under "V1" lets the task
        // drive this bar, which is checked for 100 once the download finishes.
        DownloadTask.progressBars.put("V1", bar);
        DownloadTask.percentTexts.put("V1", new TextView(context));
        DownloadTask.sizeTexts.put("V1", new TextView(context));
        DownloadTask.totalSizeTexts.put("V1", new TextView(context));
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.startDownload(film("V1"));
        // Pausing straight after the start means the file is expected to stay short of the full
        // 400000 bytes.
        manager.pauseDownload("V1");
        File file = new File(folder + "V1.mp4");
        // Waiting for the log row makes sure the task has really begun before the file length is
        // sampled.
        waitFor(() -> SoftwareDatabase.getInstance(context).getDownloadLog("V1").size() > 0);
        Thread.sleep(300);
        // If the length is still the same after a further 600 ms, no bytes arrived while the
        // download was paused.
        long held = file.length();
        Thread.sleep(600);
        assertEquals("paused: no more bytes", held, file.length());
        assertTrue(file.length() < 400000);

        manager.resumeDownload("V1");
        waitFor(() -> finished.contains("V1"));
        assertArrayEquals(media(400000), Files.readAllBytes(file.toPath()));
        assertEquals(100, bar.getProgress());
        // A finished download is expected to leave runningTasks and to have its log row removed.
        assertTrue(DownloadManager.runningTasks.isEmpty());
        assertTrue(SoftwareDatabase.getInstance(context).getDownloadLog("V1").isEmpty());
    }

    @Test
    public void unfinishedDownloadsAreRestoredPausedAndEachResumes() throws Exception {
        List<String> finished = finished();
        SoftwareDatabase db = SoftwareDatabase.getInstance(context);
        new File(folder).mkdirs();
        for (String key : new String[] {"V2", "V3"}) {
            Program program = film(key);
            // Each seed writes the first 100000 bytes to disk and records 25% of 400000, so the
            // stored progress matches the partial file.
            try (RandomAccessFile part = new RandomAccessFile(folder + key + ".mp4", "rw")) {
                part.write(media(100000));
            }
            db.insertBoutique(program);
            db.insertDownloadLog(folder + key + ".mp4", key, 0, program.getAuthor());
            db.setFileSize(400000, key);
            db.updateDownloadProgress(100000, 25, key);
        }

        // After newStart, getInstance is expected to rebuild runningTasks from the two stored
        // logs, one paused task per log.
        TestSupport.newStart();
        DownloadManager manager = DownloadManager.getInstance(context);
        assertEquals(2, DownloadManager.runningTasks.size());
        for (Map<String, DownloadTask> restored : DownloadManager.runningTasks) {
            DownloadTask task = restored.values().iterator().next();
            assertTrue(task.isPaused());
            assertEquals(25, task.getProgress());
        }

        // The download restored last runs while the other stays paused.
        String key = DownloadManager.runningTasks.get(1).keySet().iterator().next();
        manager.resumeDownload(key);
        waitFor(() -> finished.contains(key));
        // The Range header proves the resume continued from the stored 100000 bytes instead of
        // starting over.
        assertEquals("bytes=100000-", lastRange(key));
        assertArrayEquals(media(400000), Files.readAllBytes(new File(folder + key + ".mp4").toPath()));
        // Removes the download that is still paused, so the test ends with no paused task left
        // behind.
        manager.deleteDownload(DownloadManager.runningTasks.get(0).keySet().iterator().next());
    }

    @Test
    public void restoredLogsWithoutASizeOrOfLargeFilesGiveTheirProgressAndResume() throws Exception {
        List<String> finished = finished();
        SoftwareDatabase db = SoftwareDatabase.getInstance(context);
        new File(folder).mkdirs();
        // V4 failed before its size came; V5 is 30 MB of 40 MB
        for (String key : new String[] {"V4", "V5"}) {
            db.insertBoutique(film(key));
            db.insertDownloadLog(folder + key + ".mp4", key, 0, film(key).getAuthor());
        }
        db.setFileSize(40000000, "V5");
        db.updateDownloadProgress(30000000, 75, "V5");

        TestSupport.newStart();
        DownloadManager manager = DownloadManager.getInstance(context);
        assertEquals(2, DownloadManager.runningTasks.size());
        // V4 has no stored size and so reports 0; for V5, 30000000 of 40000000 gives 75.
        assertEquals(0, DownloadManager.runningTasks.get(0).get("V4").getProgress());
        assertEquals(75, DownloadManager.runningTasks.get(1).get("V5").getProgress());
        manager.resumeDownload("V4");
        waitFor(() -> finished.contains("V4"));
        assertArrayEquals(media(400000), Files.readAllBytes(new File(folder + "V4.mp4").toPath()));
        manager.deleteDownload("V5");
    }

    @Test
    public void aDownloadThatCannotReachItsServerIsKeptNotFinished() throws Exception {
        List<String> finished = finished();
        Program program = film("V6");
        // The socket binds a free port and is closed when the try block ends, so the URL points at
        // a port that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            program.setAuthor("http://127.0.0.1:" + closed.getLocalPort() + "/files/V6.mp4");
        }
        DownloadManager.getInstance(context).startDownload(program);
        // Blocks until the task's background work ends, failing if that takes more than 15
        // seconds.
        DownloadManager.runningTasks.get(0).get("V6").get(15, TimeUnit.SECONDS);
        // Runs the posts queued on the main looper, so any finish broadcast would already have
        // been sent before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished.isEmpty());
        assertFalse(SoftwareDatabase.getInstance(context).getDownloadLog("V6").isEmpty());
        // The unreachable program stays in taskInfos and keeps its log, ready to be retried.
        assertEquals(List.of(program), DownloadManager.taskInfos);
    }

    @Test
    public void finishedDownloadsOpenWithTheirTypes() {
        List<String> finished = finished();
        String[][] files = {{"S1.mp3", "audio/*"}, {"P1.png", "image/*"}, {"B1.txt", "*/*"}};
        for (String[] file : files) {
            Program program = film(file[0]);
            program.setAuthor(server.url() + "/files/" + file[0]);
            DownloadManager.getInstance(context).startDownload(program);
        }
        waitFor(() -> finished.size() == files.length);
        Map<String, String> types = new HashMap<String, String>();
        // Drains every activity started so far and keys each by the last path segment of its URI,
        // which is the file name.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            types.put(intent.getData().getLastPathSegment(), intent.getType());
        }
        for (String[] file : files) {
            assertEquals(file[1], types.get(file[0]));
        }
    }

    private String lastRange(String key) {
        // Walks the request log from newest to oldest, so it returns the Range header of the
        // latest request for that key, or null if none matched.
        for (int i = server.log.size() - 1; i >= 0; i--) {
            if (server.log.get(i).path.endsWith(key + ".mp4")) {
                return server.log.get(i).headers.get("range");
            }
        }
        return null;
    }

    @Test
    public void downloaderSavesUnderExternalStorageAndApkInfoIsRead() {
        // The destination is resolved under external storage from the relative folder and file
        // name.
        File song = new Downloader().download(server.url() + "/files/song.mp3", "1小书包/儿歌下载管理/", "小星星.mp3");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "1小书包/儿歌下载管理/小星星.mp3"), song);
        assertEquals(400000, song.length());

        File apk = new Downloader().download(server.url() + "/files/game.apk", "games/", "game.apk");
        // A non-apk file is put beside the apk so that listApks has something to leave out.
        new Downloader().download(server.url() + "/files/none.png", "games/", "none.png");
        List<String> apks = ApkScanner.listApks(apk.getParent());
        assertEquals(List.of(apk.getAbsolutePath()), apks);
        // The apk info is expected to carry the package name as label, the version as url and the
        // file path as summary.
        Banner info = DeviceUtils.getApkInfo(apks.get(0), context);
        assertEquals("com.veltenex.game.demo", info.getLabel());
        assertEquals("1.2", info.getUrl());
        assertEquals(apk.getAbsolutePath(), info.getSummary());
        assertTrue(ApkScanner.listApks("/no/such/folder").isEmpty());
        // A path the stub server does not serve makes download return null.
        assertEquals(null, new Downloader().download(server.url() + "/missing/x", "games/", "x"));
    }

    @Test
    public void savedAppsTakeTheMissingIconAndANewerVersionAndIdsNeedNoImei() {
        SoftwareDatabase db = SoftwareDatabase.getInstance(context);
        Program app = new Program();
        app.setDesc("com.veltenex.game.demo");
        // The cover field holds the version: 1.10 is saved first, then 2.0 along with icon bytes,
        // and the second save is expected to replace both.
        app.setCover("1.10");
        db.saveApp(app);
        app.setCover("2.0");
        app.setData(new byte[] {1, 2, 3});
        db.saveApp(app);
        assertEquals("2.0", db.getAllApps().get(0).getCover());
        assertArrayEquals(new byte[] {1, 2, 3}, db.getAllApps().get(0).getData());

        // With no device id available, generateId is expected to return a single character.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        assertEquals(1, DeviceUtils.generateId(context).length());
    }

    @Test
    public void notesAreStoredUpdatedListedAndDeleted() {
        NoteDao dao = new NoteDao(context);
        dao.insert("第一天", "宝宝会走路了", "2026-12-18");
        dao.insert("第二天", "宝宝会说话了", "2026-12-19");
        List<Note> notes = dao.queryAll();
        assertEquals(2, notes.size());
        // The first note listed is the first one inserted; updateContent changes only its text and
        // keeps its date.
        int id = notes.get(0).getId();
        dao.updateContent("宝宝会跑了", id);
        assertEquals("宝宝会跑了", dao.queryById(id).getContent());
        assertEquals("2026-12-18", dao.queryById(id).getDate());
        dao.delete(id);
        assertEquals(1, dao.queryAll().size());
        assertEquals("第二天", dao.queryAll().get(0).getTitle());
    }

    @Test
    public void requestsReachTheServerThroughTheSettingWithChineseIntact() {
        String[] reply = new String[1];
        // The reply must keep the Chinese type name intact and must have no "{base}" placeholder
        // left unfilled.
        VolleyHolder.getRequestQueue().add(new StringRequest("http://203.0.113.1:8088/homelistenertag",
                response -> reply[0] = response, error -> reply[0] = "error " + error));
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("\"typeName\":\"儿歌\""));
        assertFalse(reply[0].contains("{base}"));
    }
}
