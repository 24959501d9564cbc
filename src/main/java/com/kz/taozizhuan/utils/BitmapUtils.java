/*
 * Writes a Bitmap to an image file in the app's cache storage. saveBitmap picks the cache root and
 * prepares an images subfolder, then hands off to writeBitmap. writeBitmap replaces any existing
 * file, creates an empty one through createFile and compresses the bitmap into it in the format
 * named by the file extension.
 */
package com.kz.taozizhuan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static File saveBitmap(Context mContext, Bitmap bitmap, String bitName) {
        File path;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // External cache is used only while external storage reports mounted; otherwise the
            // images subfolder goes under the internal cache.
            path = new File(mContext.getExternalCacheDir() + "/images/");
        } else {
            path = new File(mContext.getCacheDir() + "/images/");
        }
        File fileFolder = new File(path.getPath());
        // A non-directory at this path, such as a plain file left there, is deleted so that mkdirs
        // can create the folder in its place.
        if (!fileFolder.isDirectory()) {
            fileFolder.delete();
            fileFolder.mkdirs();
        }
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        // The ".png" suffix means images saved this way always take the PNG branch at quality 100.
        return writeBitmap(fileFolder.getPath(), bitName + ".png", bitmap);
    }

    public static File writeBitmap(String path, String fileName, Bitmap bitmap) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(path + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        createFile(file.getPath());
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);

            if (fileName != null && !"".equals(fileName)) {
                int index = fileName.lastIndexOf(".");
                // The pre-increment moves past the dot, so "photo.JPG" gives index 6 and extension
                // "jpg", which is written as JPEG at quality 75. "photo." fails the length test,
                // and any extension other than png, jpg or jpeg writes nothing, leaving the empty
                // file from createFile.
                if (index != -1 && ++index < fileName.length()) {
                    String ext = fileName.substring(index).toLowerCase();
                    if ("png".equals(ext)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    } else if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even when the stream could not be opened or nothing was compressed
        // into it.
        return file;
    }

    /**
     * @param filePath 文件路径(含文件名)
     * @return 是否成功
     */
    public static boolean createFile(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            return false;
        }
        // Returns false without creating anything when the file exists, when the path ends with a
        // separator, when the parent folder can't be made, or when createNewFile fails or throws.
        if (filePath.endsWith(File.separator)) {
            return false;
        }
        if (!f.getParentFile().exists()) {
            // 如果文件所在的目录不存在，则创建目录
            if (!f.getParentFile().mkdirs()) {
                return false;
            }
        }
        // 创建文件
        try {
            if (f.createNewFile()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
