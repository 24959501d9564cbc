/*
 * Keeps one device ID string in a single file named by FILE_NAME. readDeviceID and saveDeviceID
 * both call getFile, which picks the directory again on every call, so a read finds a saved ID
 * only if storage state has not changed between the two calls. Neither method throws: reads fall
 * back to an empty string, and saves log the error and give up.
 */
package com.kz.taozizhuan.manager;

import android.content.Context;
import android.os.Environment;

import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 设备ID（OAID 或 IMEI）存取：保存在外部存储根目录的隐藏文件里，清除应用数据后仍可读回；
 * 外部存储不可写时保存在应用私有目录。
 */
public class GetDeviceIdManager {

    private static final String FILE_NAME = ".device_id";

    /**
     * 读取设备ID，没有时返回空串（会读文件，在子线程调用）
     */
    public static String readDeviceID(Context context) {
        File file = getFile(context);
        if (!file.exists()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Only the first line counts, and trimming drops any trailing spaces or newline.
            String id = reader.readLine();
            return id == null ? "" : id.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 保存设备ID，空值不保存
     */
    public static void saveDeviceID(String id, Context context) {
        if (Kits.Empty.check(id)) {
            return;
        }
        // FileWriter without append replaces any ID saved before.
        try (FileWriter writer = new FileWriter(getFile(context))) {
            writer.write(id);
        } catch (IOException e) {
            MineLog.d("deviceId", "save failed: " + e.getMessage());
        }
    }

    private static File getFile(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        // Uses the internal files directory when external storage is not mounted, has no root
        // directory, or cannot be written.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || dir == null || !dir.canWrite()) {
            dir = context.getFilesDir();
        }
        return new File(dir, FILE_NAME);
    }
}
