/*
 * Copies an input stream into a file and reports success as a boolean. The parent directory is
 * created or repaired under one static lock shared by every instance, while the copy itself runs
 * outside that lock. Read failures are wrapped in DownloadIoException so the catch clauses can
 * treat them apart from failures on the output side: a read failure deletes the partial file and
 * returns false. An output failure throws DownloadException in debug mode and otherwise deletes
 * the file and returns false.
 */
package app.io.file;

import app.resource.strings.WeatherDataState;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    /**
     * 同步锁，保证同一时间内只有一个线程在修复输出文件的目录
     */
    public static final Object LOCK = new Object();

    /**
     * The early returns for a null stream or a file with no parent happen before the try block, so
     * the finally that closes the streams runs only after the directory step.
     */
    public boolean download(InputStream inputStream, File outputFile) {
        if (inputStream == null) {
            return false;
        }
        outputFile.getAbsolutePath();
        final File outputFileDirs = outputFile.getParentFile();
        if (outputFileDirs == null) {
            if (WeatherDataState.debug) {
                throw new IllegalArgumentException("_FileDownloadHelper.download: param outputFile.getParentFile == null!");
            }
            return false;
        }
        System.nanoTime();
        //**********同一时间内只有一个线程在修复目录**********
        synchronized (LOCK) {
            //********** 如果目录文件夹有问题，那后面也无法继续下载，所以直接修复它们
            if (!outputFileDirs.exists()) {
                outputFileDirs.mkdirs();
            }
            else if (!outputFileDirs.isDirectory()) {//如果这个名字不是文件夹
                outputFileDirs.delete();//删除掉
                outputFileDirs.mkdirs();//重新创建
            }
        }
        BufferedOutputStream outputStream = null;
        try {
            //********** 清理一下旧的文件
            outputFile.delete();
            outputFile.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            // Each pass writes exactly the bytes read, so a 2500-byte stream is written as 1024,
            // 1024 and then 452 bytes before read returns -1.
            final byte[] buffer = new byte[1024];
            int len;
            while (true) {
                try {
                    len = inputStream.read(buffer);
                }
                catch (IOException e) {
                    // Wrapping lets read errors reach the first catch clause, which must come
                    // before the IOException clause because it catches a subclass.
                    throw new DownloadIoException(e);
                }
                if (len != -1) {
                    outputStream.write(buffer, 0, len);
                }
                else {
                    break;
                }
            }
            // Flushing and closing before returning true means a failed final write still goes to
            // the failure branch.
            outputStream.flush();
            outputStream.close();
            return true;
        }
        catch (DownloadIoException e) {//删除没下载完整的文件
            outputFile.delete();
            return false;
        }
        catch (IOException e) {
            if (WeatherDataState.debug) {
                throw new DownloadException("_FileDownloadHelper.download:" +
                        "outputStream出现问题, outputFile=" + outputFile.getAbsolutePath(), e);
            }
            outputFile.delete();
            return false;
        }
        finally {
            // This closes the output again after a normal close; errors on closing either stream
            // are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException igonre) {
                }
            }
            try {
                inputStream.close();
            }
            catch (IOException igonre) {
            }
            System.nanoTime();
        }
    }

    /**
     * Marks failures that come from reading the source stream.
     */
    public static class DownloadIoException extends IOException {

        public DownloadIoException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Unchecked wrapper thrown only in debug mode, for failures on the output side.
     */
    public static class DownloadException extends RuntimeException {

        public DownloadException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
