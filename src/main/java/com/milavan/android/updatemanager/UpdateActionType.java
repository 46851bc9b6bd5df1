package com.milavan.android.updatemanager;

/** What UpdateService is asked to do (the name is the intent action). */
public enum UpdateActionType {
    ACTION_DOWNLOAD,
    ACTION_DOWNLOAD_SILENT,
    ACTION_DOWNLOAD_COMLETE
}
