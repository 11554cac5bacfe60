/*
 * Opens the shared progress database through xUtils and builds statements with positional
 * arguments for the progress DAOs.
 */
package com.example.module_video.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The local database of study progress kept while offline.
 */
final class VideoDb {

    static DbManager open(String createTable) throws DbException {
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("jyzx_video.db").setDbVersion(1));
        // Runs on every open, which does no harm because both table statements say IF NOT EXISTS.
        db.execNonQuery(createTable);
        return db;
    }

    static org.xutils.db.sqlite.SqlInfo sql(String sql, Object... args) {
        org.xutils.db.sqlite.SqlInfo info = new org.xutils.db.sqlite.SqlInfo(sql);
        // Arguments bind in order to the ? marks; the key only numbers them.
        for (int i = 0; i < args.length; i++) {
            info.addBindArg(new org.xutils.common.util.KeyValue(String.valueOf(i), args[i]));
        }
        return info;
    }
}
