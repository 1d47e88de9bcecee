/*
 * Writes request logs on a background thread, with each instance recording one request result. run
 * appends a line to a per-day history file in the cache logs folder and, when the HTTP status is
 * 200, stores the response body as its own JSON file. For normal-category requests, old history
 * and JSON files are then pruned through deleteOldLogs. Timestamps are taken when run executes,
 * and saveResponseLog and deleteOldLogs depend on mPath and mPostDate being set there first.
 */
package com.sec.android.app.sns3.svc.util.logging;

import android.text.format.DateFormat;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.request.SnsRequestCategory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class SnsLogging extends Thread {
    public static final boolean GET_LOGS = true;
    private static final String LOG_DIRECTORY = "/data/data/com.sec.android.app.sns3/cache";
    /**
     * These fields belong to each instance, so every thread logs the values passed to its own
     * constructor.
     */
    private int mReqId;
    private int mCategory;
    private int mHttpStatus;
    private String mSpType = null;
    private String mContent = null;
    private String mHistoryDate = null;
    private String mPostDate = null;
    private URI mUri = null;
    private File mPath = null;
    private static final String HISTORY_FILE_NAME = "_history_";
    /**
     * History pruning starts once there are more than 7 .log files, and JSON pruning once there
     * are more than 200; MAX_HISTORY_LOGS is also the age in days at which a history file is
     * deleted.
     */
    private static final int MAX_HISTORY_LOGS = 7;
    private static final int MAX_JSON_LOGS = 200;

    public SnsLogging(int reqID, int category, String spType, int httpstatus, URI uri, String content) {
        mReqId = reqID;
        mCategory = category;
        mHttpStatus = httpstatus;
        mSpType = spType;
        mContent = content;
        mUri = uri;
    }

    @Override
    public void run() {
        Date date = new Date();
        long curTime = date.getTime();
        mHistoryDate = DateFormat.format("yy-MM-dd", curTime).toString();
        // mHistoryDate selects one history file per day; mPostDate, down to the second, goes into
        // each JSON file name, and its hour field is on the 12-hour clock.
        mPostDate = DateFormat.format("yy-MM-dd-hh-mm-ss", curTime).toString();
        // Only status 200 counts as success and is marked O; any other code, including other 2xx
        // codes, is marked X.
        String succ = "X";
        if (mHttpStatus == 200) {
            succ = "O";
        }
        RandomAccessFile raf = null;
        File history_path = null;
        File path = new File(LOG_DIRECTORY);
        mPath = new File(path.getAbsolutePath() + "/logs/");
        mPath.mkdir();
        if (mPath.exists()) {
            history_path = new File(mPath.getAbsolutePath() + "/" + HISTORY_FILE_NAME + mHistoryDate + ".log");
            try {
                Boolean fileCreated = false;
                if (!history_path.exists()) {
                    fileCreated = history_path.createNewFile();
                }
                if (history_path.exists() || fileCreated) {
                    // Opened read-write and positioned at the end, so each run appends rather than
                    // overwrites; each entry starts on a new line with request id, post time, O or
                    // X, and the URI.
                    raf = new RandomAccessFile(history_path.toString(), "rw");
                    raf.seek(raf.length());

                    raf.writeBytes("\r\n" + mReqId + " " + mPostDate + " " + succ + " " + mUri);
                    // Log pruning runs only for CATEGORY_NORMAL requests.
                    if (mCategory == SnsRequestCategory.CATEGORY_NORMAL) {
                        deleteOldLogs(GET_LOGS);
                    }

                    if (mHttpStatus == 200) {
                        saveResponseLog();
                    }
                    raf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        }
    }

    private void saveResponseLog() throws IOException {
        File logs = new File(mPath, "resp_" + mSpType + "_" + mReqId + "_" + mPostDate + ".json");
        FileOutputStream fos = null;
        try {
            // If the JSON file cannot be created, JSON pruning still runs for normal-category
            // requests before returning.
            fos = new FileOutputStream(logs);
        } catch (FileNotFoundException e) {
            Log.secE("SNS", "SnsLogging : FileOutputStream() Error!!");
            if (mCategory == SnsRequestCategory.CATEGORY_NORMAL) {
                deleteOldLogs(!GET_LOGS);
            }
            return;
        }
        try {
            // A null mContent throws here and is only logged; the finally block still closes the
            // stream and prunes.
            fos.write(mContent.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.secE("SNS", "SnsLogging : write() Error!!");
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (mCategory == SnsRequestCategory.CATEGORY_NORMAL) {
                deleteOldLogs(!GET_LOGS);
            }
        }
    }

    /**
     * flag true selects files ending in log and false selects those ending in json; nothing is
     * deleted until the count of that kind exceeds its limit.
     */
    private void deleteOldLogs(final boolean flag) {
        final String suffix;
        if (flag) {
            suffix = "log";
        } else {
            suffix = "json";
        }
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(suffix);
            }
        };

        File f = new File(mPath.toString());
        File[] files = f.listFiles(filter);
        int compareVal = MAX_JSON_LOGS;
        if (flag) {
            compareVal = MAX_HISTORY_LOGS;
        }
        if (files != null && files.length > compareVal) {
            // newest first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    int ret = 0;
                    long val1 = f1.lastModified();
                    long val2 = f2.lastModified();
                    if (val1 < val2) {
                        ret = 1;
                    } else if (val1 > val2) {
                        ret = -1;
                    }
                    return ret;
                }
            });
            if (flag) {
                Date date = new Date();
                long curDate = date.getTime();
                for (int cnt = 0; cnt < files.length; cnt++) {
                    long targetDate = files[cnt].lastModified();
                    // Counts whole days since the last change by integer division: a file 6.9 days
                    // old gives 6 and is kept, while one 7.0 days old gives 7 and is deleted, so a
                    // high file count alone deletes nothing.
                    if (((curDate - targetDate) / (86400 * 1000)) >= MAX_HISTORY_LOGS) {
                        files[cnt].delete();
                    }
                }
            } else {
                // Keeps the 100 newest JSON files: with 201 files, indices 100 to 200 are deleted,
                // leaving 100.
                for (int cnt = 100; cnt < files.length; cnt++) {
                    files[cnt].delete();
                }
            }
        }
    }
}
