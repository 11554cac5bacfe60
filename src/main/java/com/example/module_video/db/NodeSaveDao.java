/*
 * Keeps one progress row per course chapter in the local database. Every call opens the database
 * through VideoDb, which also creates the table if needed, then runs one bound statement. Rows are
 * written with insertVedioProgress or updateVedioProgress, listed by status with findCourselist,
 * and removed with deleteofflineInfo. Database errors are printed and swallowed, so writes fail
 * silently and reads fall back to false or an empty list.
 */
package com.example.module_video.db;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Per-chapter progress of chapter courses: position (ms), the study data to send (a JSON array)
 * and its status ("offline" until sent).
 */
public class NodeSaveDao {
    /**
     * The key is (courseId, nodeId) without username, so a second user's write to the same chapter
     * replaces the first user's row.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS node_save (username TEXT, courseId TEXT, nodeId TEXT, viewProcess INTEGER, data TEXT, status TEXT, PRIMARY KEY (courseId, nodeId))";

    private DbManager db() throws DbException {
        return VideoDb.open(CREATE);
    }

    public boolean isExite(String courseId, String nodeId) {
        try {
            // A database error also answers false, the same as a missing row.
            return db().findDbModelFirst(VideoDb.sql("SELECT nodeId FROM node_save WHERE courseId = ? AND nodeId = ?", courseId, nodeId)) != null;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void insertVedioProgress(String username, String courseId, String nodeId, int viewProcess, String data, String status) {
        // INSERT OR REPLACE overwrites an existing row for the same chapter instead of failing on
        // the key.
        exec("INSERT OR REPLACE INTO node_save (username, courseId, nodeId, viewProcess, data, status) VALUES (?, ?, ?, ?, ?, ?)",
                username, courseId, nodeId, viewProcess, data, status);
    }

    public void updateVedioProgress(String courseId, String nodeId, int viewProcess, String data, String status) {
        // Changes nothing when the chapter has no row yet, so a row has to be inserted before it
        // can be updated.
        exec("UPDATE node_save SET viewProcess = ?, data = ?, status = ? WHERE courseId = ? AND nodeId = ?", viewProcess, data, status, courseId, nodeId);
    }

    /** Rows with this status, each [courseId, nodeId, data]. */
    public ArrayList<List<String>> findCourselist(String status) {
        ArrayList<List<String>> list = new ArrayList<>();
        try {
            List<DbModel> rows = db().findDbModelAll(VideoDb.sql("SELECT courseId, nodeId, data FROM node_save WHERE status = ?", status));
            if (rows != null) {
                for (DbModel row : rows) {
                    list.add(Arrays.asList(row.getString("courseId"), row.getString("nodeId"), row.getString("data")));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteofflineInfo(String courseId, String nodeId) {
        exec("DELETE FROM node_save WHERE courseId = ? AND nodeId = ?", courseId, nodeId);
    }

    private void exec(String sql, Object... args) {
        try {
            db().execNonQuery(VideoDb.sql(sql, args));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
