/*
 * Holds one constant, the address of the app's update configuration file.
 */
package com.example.module.main;

public class UrlConfigs {
    public static final String UPDATEURL = "http://update.example:8080/Update/app/androidupdate_new.ini";
}
