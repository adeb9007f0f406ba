/*
 * Reports free space on external storage and on the data partition, formats byte counts for
 * display, and opens app files for writing. The StatFs objects for both locations are created once
 * when the class loads and refreshed with restat before each query. The megabyte threshold checks
 * are built on those byte counts.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class StorageUtils {

    private static File externalDir = Environment.getExternalStorageDirectory();

    private static StatFs externalStat = new StatFs(externalDir.getPath());

    private static File dataDir = Environment.getDataDirectory();

    private static StatFs dataStat = new StatFs(dataDir.getPath());

    private static DecimalFormat sizeFormat = new DecimalFormat("0.00");

    public static long getAvailableInternalBytes() {
        dataStat.restat(dataDir.getPath());
        long availableBlocks = dataStat.getAvailableBlocks();
        long blockSize = dataStat.getBlockSize();
        // Free bytes are available blocks times block size, both as long. For example, 1000 blocks
        // of 4096 bytes give 4096000.
        return blockSize * availableBlocks;
    }

    public static boolean hasInternalSpaceOver(int minMb) {
        // Integer division truncates and the test is strictly greater. For example, 4096000 bytes
        // counts as 3 MB, so hasInternalSpaceOver(3) is false.
        return (getAvailableInternalBytes() / 1024) / 1024 > minMb;
    }

    public static long getAvailableExternalBytes() {
        externalStat.restat(externalDir.getPath());
        long availableBlocks = externalStat.getAvailableBlocks();
        long blockSize = externalStat.getBlockSize();
        return blockSize * availableBlocks;
    }

    public static boolean hasExternalSpaceOver(int minMb) {
        return (getAvailableExternalBytes() / 1024) / 1024 > minMb;
    }

    public static FileOutputStream openPrivateFile(Context ctx, String fileName)
            throws FileNotFoundException {
        return ctx.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
    }

    public static String formatSize(long size) {
        // From 1 MiB upward the result is in Mb with two decimals; from 1024 bytes it is in whole
        // Kb; below that it is "0Kb". For example, 1572864 gives "1.50Mb" and 5000 gives "4Kb".
        if (((size / 1024) / 1024) > 0) {
            return sizeFormat.format(((double) size / 1024) / 1024) + "Mb";
        } else if ((size / 1024) > 0) {
            return (size / 1024) + "Kb";
        }
        return "0Kb";
    }

    public static boolean isExternalMounted() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    /**
     * The mount state is checked first, so space is never queried on unmounted storage.
     */
    public static boolean isExternalSpaceAvailable(int minMb) {
        return isExternalMounted() && hasExternalSpaceOver(minMb);
    }
}
