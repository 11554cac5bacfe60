package com.example.module_video.db;

/**
 * Record of downloaded course files; the main screen holds one, no download is stored yet.
 */
public class DownFileDao {
}
