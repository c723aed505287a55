/*
 * Sums the bytes of a file, or of a whole directory tree through recursive listFiles calls, and
 * formats the total to one decimal in KB, MB or GB.
 */
package com.calbedor.bj.zgjyzs.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算
 */
public class DataCleanManager {

    /**
     * 目录（或文件）的大小，格式如 "12.5KB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0, so an absent cache reads "0.0KB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
