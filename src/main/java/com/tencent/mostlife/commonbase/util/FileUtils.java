/*
 * Resolves directories for temporary, log, cache and picture files, creating them when needed. It
 * prefers the app-specific external directories and falls back to the shared external storage
 * root, then to the internal files directory. getTempDir and getLogDir go through getExternalDir,
 * which falls back to getCacheDir. getPicDir adds a ".nomedia" marker through ensureDir. Small
 * helpers write a whole string to a file and read back its first line.
 */
package com.tencent.mostlife.commonbase.util;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mostlife.commonbase.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils
{

    public static String getTempDir() {
        return getExternalDir("/tmp");
    }

    /**
     * Returns true only when the media state is MEDIA_MOUNTED and the storage root reports
     * canWrite(). Any Exception is printed and any other Throwable is swallowed; both give false.
     */
    public static boolean isExternalStorageWritable() {
        boolean writable = false;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = Environment.getExternalStorageDirectory();
                writable = file.canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return writable;
    }

    /**
     * Same checks as isExternalStorageWritable, but tests canRead() on the storage root.
     */
    public static boolean isExternalStorageReadable() {
        boolean readable = false;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = Environment.getExternalStorageDirectory();
                readable = file.canRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return readable;
    }

    /**
     * Tries three places in order: the app's external cache directory, then a subfolder of the
     * shared external root if that root is writable, then "/mostl" under the internal files
     * directory. If building the external path throws, the result is "". If the internal lookup
     * throws, the result is null. Only the two fallback paths are created with mkdirs.
     */
    public static String getCacheDir() {
        String path = null;
        File externalCacheDir = BaseApplication.getInstance().getExternalCacheDir();
        if (externalCacheDir != null) {
            path = externalCacheDir.getAbsolutePath();
        } else {
            if (isExternalStorageWritable()) {
                try {
                    path = Environment.getExternalStorageDirectory().getPath() + "/tencent/mostl";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                try {
                    path = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/mostl";
                } catch (Exception e) {
                    return null;
                }
            }
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            path = f.getAbsolutePath();
        }
        return path;
    }

    /**
     * dir is appended directly to the cache path in the fallback, so it needs its leading slash.
     * For example, "/log" becomes "<cacheDir>/log". getExternalFilesDir returns null when external
     * storage is unavailable, and that is what sends control to the fallback.
     */
    public static String getExternalDir(String dir) {
        String externalDir = null;
        File externalFilesDir = BaseApplication.getInstance().getExternalFilesDir(dir);
        if (externalFilesDir != null) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            externalDir = externalFilesDir.getAbsolutePath();
        } else {
            String cacheDir = getCacheDir();
            if (!TextUtils.isEmpty(dir)) {
                cacheDir += dir;
            }
            externalDir = ensureDir(cacheDir, false);
        }
        return externalDir;
    }

    /**
     * Creates the directory when the path is missing or is not a directory. The result of mkdirs()
     * is not checked, and the absolute path is returned either way. The ".nomedia" file is written
     * only when the directory was just created, so a directory that already exists never gets one.
     */
    public static String ensureDir(String dir, boolean createNomedia) {
        String absolutePath = null;
        File directory = new File(dir);
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
            if (createNomedia) {
                File nomediaFile = new File(dir + File.separator + ".nomedia");
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            absolutePath = directory.getAbsolutePath();
        } else {
            absolutePath = directory.getAbsolutePath();
        }
        return absolutePath;
    }

    public static String getLogDir() {
        return getExternalDir("/log");
    }

    /**
     * The ".nomedia" file tells the Android media scanner to skip cached pictures in this
     * directory.
     */
    public static String getPicDir() {
        return ensureDir(getCacheDir() + "/pic", true);
    }

    /**
     * FileWriter truncates any existing content, so the file ends up holding exactly value. The
     * method returns true once write() returns; close() still runs in finally, and a failure there
     * is only printed. Any IOException while creating or writing gives false.
     */
    public static boolean writeStringToFile(final String filePath, String value) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.delete();
        }
        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(value);
            return true;
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns "" when the file is missing or an IOException occurs. It returns null when the file
     * is empty, because readLine() gives null at the end of the stream.
     */
    public static String readFirstLine(final String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            return reader.readLine();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
