/*
 * Builds paths for the app's image cache, compression, update, crash and download folders, and
 * deletes files and folders. Private folders sit under the app's external files dir, or under the
 * internal files dir when that is unavailable. The getters wrapped in createFolder make the folder
 * if it is missing before returning its path.
 */
package com.kz.taozizhuan.utils;

import android.os.Environment;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.TzzApplication;

import java.io.File;

public class FileUtils {

    private static final String FILE_IMAGE_CACHE = "image_Cache";
    private static final String FILE_IMAGE_COMPRESSION = "image_compressed";
    private static final String FILE_VERSION_UPDATE = "tzz_update";
    private static final String FILE_CRASH = "tzz_crash";
    private static final String FILE_DOWNLOAD = "Download";
    public static final String _JPG = ".jpg";
    public static final String _PNG = ".png";
    public static final String _GIF = ".gif";

    private static final String FILE_DOWNLOAD_TZZ = "Download";

    /**
     * 返回私有文件目录路径
     *
     * @return
     */
    public static String getSDCacheDirectory(String cacheDirectoryname) {
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files dir is used then.
        String rootPath = null;
        try {
            File rootDir = TzzApplication.getContext().getExternalFilesDir(null);
            rootPath = (rootDir != null ? rootDir : TzzApplication.getContext().getFilesDir()) + File.separator + cacheDirectoryname;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when the context call throws.
        return rootPath;
    }

    /**
     * 返回SD卡目录的路径
     *
     * @return
     */
    public static String getSDCardDirectory(String sdCardDirectoryname) {
        String path = null;
        try {
            // A path under the shared external storage root, such as ".../Download". Unlike the
            // private folders, it is not created here.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + sdCardDirectoryname;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 创建文件夹，不存在则创建
     *
     * @param path
     * @return
     */
    public static String createFolder(String path) {
        File fPath = new File(path);
        // An existing path comes back exactly as passed. Only a missing one gets a trailing
        // separator, and mkdirs is tried a second time if the first call returns false.
        if (!fPath.exists()) {
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            if (!fPath.mkdirs()) {
                fPath.mkdirs();
            }
        }
        return path;
    }

    public static boolean deleteFile(String filePath) {
        try {
            // Returns false for an empty path, a missing path, a directory or any exception;
            // otherwise it returns the result of delete.
            if (Kits.Empty.check(filePath)) {
                return false;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            if (file.isDirectory()) {
                return false;
            }
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 递归删除，可以删除文件和文件夹
     *
     * @param path
     * @param isFile
     * @return
     */
    public static boolean deleteFileDir(String path, boolean isFile) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            // A plain file is deleted directly; for a directory, its direct children are deleted
            // first.
            if (file.isFile()) {
                return file.delete();
            }
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                int length = files.length;
                File[] fs = file.listFiles();
                for (int i = 0; i < length; i++) {
                    File f = fs[i];
                    if (f.isFile()) {
                        if (!f.delete()) {
                            // A failed child delete stops the loop, and the folder delete that
                            // follows then returns false because the folder still holds files.
                            break;
                        }
                    } else {
                        // Subfolders are emptied recursively only when isFile is true. With false
                        // they stay, and deleting the parent fails while they remain.
                        if (isFile) {
                            deleteFileDir(f.getAbsolutePath(), true);
                        }
                    }
                }
                return new File(path).delete();
            } else {
                // An empty directory is deleted, and true is returned whatever delete reports.
                file.delete();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteCompressImgageFolder() {
        return FileUtils.deleteFileDir(getImageCompressionFolder(), true);
    }

    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        // A zero-length file counts as absent.
        return file.exists() && file.length() > 0;
    }

    // 下载目录
    public static String getCustomTaskFolder() {
        return getSDCardDirectory(FILE_DOWNLOAD_TZZ);
    }

    public static String getCustomTaskFolder(String fileName) {
        // Joins the name under the shared Download folder without creating the folder.
        return getSDCardDirectory(FILE_DOWNLOAD_TZZ) +
                File.separator + fileName;
    }

    // 保存图片目录
    public static String getImageSaveFolder() {
        // Each folder getter creates its folder under the getSDCacheDirectory root if it is missing.
        return createFolder(getSDCacheDirectory(FILE_IMAGE_CACHE));
    }

    // 图片压缩
    public static String getImageCompressionFolder() {
        return createFolder(getSDCacheDirectory(FILE_IMAGE_COMPRESSION));
    }

    // 版本更新文件目录
    public static String getVersionUpdateFolder() {
        return createFolder(getSDCacheDirectory(FILE_VERSION_UPDATE));
    }

    // 版本更新路径
    public static String getVersionUpdateFolder(String fileName) {
        // Unlike the no-argument version, this does not create the folder before joining the file
        // name.
        return getSDCacheDirectory(FILE_VERSION_UPDATE) + File.separator
                + fileName;
    }

    // crash目录
    public static String getCrashFolder() {
        return createFolder(getSDCacheDirectory(FILE_CRASH));
    }
}
