/*
 * Keeps one progress row per course in the local database, opened and created through VideoDb on
 * every call. findProgress reads the play time back. The upload status can be changed alone or
 * together with the time and the HHmmss node. findCourseNum collects the nodes of all courses in
 * one status. Database errors are printed and swallowed.
 */
package com.example.module_video.db;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.HashMap;
import java.util.List;

/**
 * Per-course video progress: play time (ms), time node ("HHmmss") and upload status
 * ("offline" until sent).
 */
public class NstdcProgressDao {
    /**
     * courseId alone is the key, so there is one row per course whatever the user;
     * addNstdcProgress overwrites that row through INSERT OR REPLACE.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS nstdc_progress (username TEXT, courseId TEXT PRIMARY KEY, time INTEGER, timeNode TEXT, upStatus TEXT)";

    private DbManager db() throws DbException {
        return VideoDb.open(CREATE);
    }

    /** The stored time of the course, or -1 without a row. */
    public int findProgress(String courseId) {
        try {
            DbModel row = db().findDbModelFirst(VideoDb.sql("SELECT time FROM nstdc_progress WHERE courseId = ?", courseId));
            // A row whose time is null also reads as -1, the same as no row or a database error.
            return row == null ? -1 : row.getInt("time", -1);
        } catch (DbException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void addNstdcProgress(String username, String courseId, int time, String timeNode, String upStatus) {
        exec("INSERT OR REPLACE INTO nstdc_progress (username, courseId, time, timeNode, upStatus) VALUES (?, ?, ?, ?, ?)",
                username, courseId, time, timeNode, upStatus);
    }

    public void updateProgress(String courseId, int time, String timeNode, String upStatus) {
        exec("UPDATE nstdc_progress SET time = ?, timeNode = ?, upStatus = ? WHERE courseId = ?", time, timeNode, upStatus, courseId);
    }

    /**
     * Leaves time and node unchanged; like the other overload, it touches nothing when the course
     * has no row.
     */
    public void updateProgress(String courseId, String upStatus) {
        exec("UPDATE nstdc_progress SET upStatus = ? WHERE courseId = ?", upStatus, courseId);
    }

    /** courseId → timeNode of the rows with this status. */
    public HashMap<String, String> findCourseNum(String upStatus) {
        HashMap<String, String> map = new HashMap<>();
        try {
            List<DbModel> rows = db().findDbModelAll(VideoDb.sql("SELECT courseId, timeNode FROM nstdc_progress WHERE upStatus = ?", upStatus));
            if (rows != null) {
                // courseId is unique in the table, so no map entry overwrites another.
                for (DbModel row : rows) map.put(row.getString("courseId"), row.getString("timeNode"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return map;
    }

    private void exec(String sql, Object... args) {
        try {
            db().execNonQuery(VideoDb.sql(sql, args));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
