/*
 * Decides whether a dotted version string is strictly newer than another by comparing segments as
 * integers from left to right. A leading "v" or "V" is removed first, and input that cannot be
 * parsed gives false.
 */
package com.jalnotra.loveplatform.utils;

/**
 * 版本控制工具
 */
public class VersionUtil {
    /**
     * @return boolean true：有新版本 false：无新版本
     */
    public static boolean isExistNewVersion(String newVersionName,
                                            String oldVersionName) {
        String newVersion = newVersionName;
        String oldVersion = oldVersionName;
        // Both arguments must be non-null; a null fails here, before the try block.
        if (oldVersionName.toLowerCase().startsWith("v")) {
            oldVersion = oldVersionName.substring(1);
        }
        if (newVersionName.toLowerCase().startsWith("v")) {
            newVersion = newVersionName.substring(1);
        }
        try {
            String[] olds = oldVersion.trim().split("\\.");
            String[] news = newVersion.trim().split("\\.");
            // The first unequal segment decides, so "1.10" beats "1.2" because 10 is greater than
            // 2.
            for (int i = 0; i < olds.length; i++) {
                // If the new version runs out of segments first, it is not newer: "1.2" against
                // old "1.2.3" gives false.
                if (i > (news.length - 1)) {
                    return false;
                }
                int o = Integer.parseInt(olds[i].trim());
                int n = Integer.parseInt(news[i].trim());
                if (o < n) {
                    return true;
                } else if (o > n) {
                    return false;
                }
            }
            // With an equal shared prefix, the longer new version wins: old "1.2" against new
            // "1.2.1" gives true.
            if (olds.length < news.length) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
