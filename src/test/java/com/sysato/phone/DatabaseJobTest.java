/*
 * Checks that VideoDao records survive a reopening of the database, and that opening a version-8
 * database file through VideoDataProvider.init upgrades it without losing rows. Both tests reset
 * VideoDataProvider's static dbHelper field by reflection, closing any helper an earlier test left
 * open. restart closes and clears that field and then calls init again, as a new process would.
 * The first test writes a history row, a favourite and a download, restarts, and reads each one
 * back. The second test builds the old tables by hand, marks the file as version 8, and lets init
 * upgrade it before reading and writing through VideoDao.
 */
package com.sysato.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.db.VideoDataProvider;
import com.sysato.kankan.model.VideoInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18.4 and issue 4: history, favourite and download records saved through VideoDao are read
 * back after a restart, and the upgrade to version 13 keeps the rows of a version-8 file.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobTest {

    /** What a new process does: the open database is dropped and the Application opens it again. */
    private static void restart() throws Exception {
        // getDeclaredField needs the exact private name, so renaming dbHelper makes this throw
        // NoSuchFieldException; get(null) and set(null, …) work only because the field is static.
        Field helper = VideoDataProvider.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        // The first restart in a process can find no helper yet, so closing is skipped rather than
        // dereferencing null.
        if (helper.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(null)).close();
        }
        // Clearing the field means the next init finds no helper already in place.
        helper.set(null, null);
        VideoDataProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyFavouriteAndDownloadAreKeptAcrossARestart() throws Exception {
        restart();
        // The values asserted after the restart come from this call: video 3, episode index 2,
        // episode title "Episode 3" and position 754000.
        VideoDao.saveHistory("tv", 3, 2, "http://img/3.png", "Night Market", "Episode 3", "site", null, 754000, 1, 20);
        VideoInfo video = new VideoInfo();
        video.videoId = 4;
        video.videoType = "tv";
        video.title = "Mountain Road";
        video.episodeCount = 3;
        // This one saved video is what getVideoHistoryList must later return as its single entry,
        // with title and episode count intact.
        VideoDao.saveVideo(video);
        DownloadRecord download = new DownloadRecord();
        download.videoId = 5;
        download.episode = 1;
        download.title = "Paper Robots";
        download.status = 3;
        // The durations array has to come back element by element; the test checks index 1, which
        // holds 90.
        download.durations = new int[] {60, 90};
        VideoDao.insertDownload(download);
        // Restarting again makes every read below go through a newly opened helper instead of the
        // one that did the writes.
        restart();

        // get(0) is the only history row written in this test.
        DownloadTaskRecord played = VideoDao.getRecentHistory().get(0);
        assertEquals(3, played.videoId);
        assertEquals(2, played.episodeIndex);
        assertEquals("Episode 3", played.episodeTitle);
        assertEquals(754000, played.lastPosition);
        List<FavoriteEntry> favourites = VideoDao.getVideoHistoryList();
        assertEquals(1, favourites.size());
        assertEquals("Mountain Road", favourites.get(0).title);
        assertEquals(3, favourites.get(0).episodeNum);
        DownloadRecord found = VideoDao.findDownload(5, 1);
        assertEquals("Paper Robots", found.title);
        assertEquals(3, found.status);
        assertEquals(90, found.durations[1]);
    }

    @Test
    public void upgradeToVersion13KeepsTheRowsOfAVersion8File() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This repeats restart's reset without calling init, because the file must be replaced
        // before any helper opens it.
        Field helper = VideoDataProvider.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        // videodata.db is the file name this test relies on VideoDataProvider opening.
        File file = app.getDatabasePath("videodata.db");
        SQLiteDatabase.deleteDatabase(file);
        // The databases directory may not exist before any database has been opened, and
        // openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These four tables hold the version-8 rows; later tables and columns are deliberately
        // absent so that the upgrade has to add them.
        old.execSQL("CREATE TABLE video_info (_id INTEGER PRIMARY KEY,category INTEGER,video_id INTEGER,video_type TEXT,"
                + "is_favorite INTEGER,title TEXT,image_url TEXT,comment_url TEXT,description TEXT,public_date TEXT,"
                + "play_count INTEGER,average_score FLOAT,score_count INTEGER,duration INTEGER,language TEXT,region TEXT,"
                + "tags TEXT,directors TEXT,writers TEXT,actors TEXT,episode_num INTEGER,episodes TEXT,lost_episodes TEXT);");
        old.execSQL("CREATE TABLE video_cloud (_id INTEGER PRIMARY KEY,video_id INTEGER,delete_mark INTEGER,"
                + "time_stamp INTEGER,update_mark INTEGER);");
        old.execSQL("CREATE TABLE play_record (_id INTEGER PRIMARY KEY,video_id INTEGER,source_type TEXT,episode_index INTEGER,"
                + "last_position INTEGER,last_path_index INTEGER,last_sub_position INTEGER,last_play_date INTEGER);");
        old.execSQL("CREATE TABLE video_download (_id INTEGER PRIMARY KEY,video_id INTEGER,episode INTEGER,source TEXT,"
                + "local_path TEXT,status INTEGER,block_num INTEGER,finish_block INTEGER,finish_size INTEGER,current_size INTEGER,"
                + "current_block_size INTEGER,checksum TEXT,valid INTEGER,timestamp LONG);");
        // The video_cloud row for video 6 is what hasVideo(6) must still find after the upgrade.
        old.execSQL("INSERT INTO video_cloud (video_id,delete_mark,time_stamp,update_mark) VALUES (?,0,1700000000,0)", new Object[] {6});
        old.execSQL("INSERT INTO play_record (video_id,source_type,episode_index,last_position,last_path_index,last_sub_position,"
                + "last_play_date) VALUES (?,?,?,?,0,0,1)", new Object[] {7, "site", 0, 3000});
        old.execSQL("INSERT INTO video_download (video_id,episode,status) VALUES (?,?,?)", new Object[] {2, 0, 3});
        // With user_version set to 8, the helper's open at version 13 takes the upgrade path
        // instead of creating a new schema.
        old.setVersion(8);
        // Closing releases the file so that init opens it afresh.
        old.close();

        VideoDataProvider.init(app);
        // findHistory(7, 0) matches the migrated play_record row for video 7, episode 0, whose
        // position was 3000.
        DownloadTaskRecord played = VideoDao.findHistory(7, 0);
        assertEquals(3000, played.lastPosition);
        assertTrue(VideoDao.hasVideo(6));
        assertEquals(3, VideoDao.findDownload(2, 0).status);
        // The columns and table of the later versions are there to write.
        VideoDao.saveHistory("sport", 1, 0, null, "Final Lap", null, "site", null, 4000, 0, 0);
        // The new row comes first and the count is 2 (the migrated video-7 record plus this one),
        // so old and new history share one table.
        assertEquals("Final Lap", VideoDao.getRecentHistory().get(0).title);
        assertEquals(2, VideoDao.getRecentHistory().size());
        // Played-episode marks are storage that the version-8 file lacked, so writing and reading
        // one proves the upgrade added it.
        VideoDao.addPlayedEpisode(7, 0);
        assertTrue(VideoDao.isEpisodePlayed(7, 0));
    }
}
