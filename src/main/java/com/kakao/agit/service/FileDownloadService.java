/*
 * Downloads a file into the device's public Downloads directory by handing a request to the system
 * DownloadManager. Callers build the start intent with createIntent, which packs the file name and
 * URL as extras that onHandleIntent reads back on the IntentService worker thread. The handler
 * rewrites the URL when AppUtils asks for it and picks a name that does not collide with an
 * existing file. It then rejects names that resolve outside the Downloads directory and enqueues
 * the request with a completion notification. Runtime failures show a download-failure dialog, and
 * any other exception is only printed.
 */
package com.kakao.agit.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.kakao.agit.application.Agit;
import com.jalroro.kakaowork.R;

import com.kakao.agit.AppUtils;
import com.kakao.agit.Constants;
import com.kakao.agit.util.DialogUtils;
import com.kakao.agit.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class FileDownloadService extends IntentService {
    public FileDownloadService() {
        super("FileDownloadService");
    }

    public static Intent createIntent(Context context, String fileName, String url) {
        return new Intent(context, FileDownloadService.class).putExtra("filename", fileName).putExtra("url", url);
    }

    public final boolean fileExists(String fileName) {
        // Looks only in the public Downloads directory, the same place the download is written, so
        // the collision check matches the real destination.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName).exists();
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // A separator is appended to the base so a sibling such as Download2/x does not pass as
        // inside Download. Canonical paths resolve segments like "..", so a name of ../x lands
        // outside and returns false.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String filename = intent.getStringExtra("filename");
        String url = intent.getStringExtra("url");
        // The rewritten URL is used both for the request and for the failure message below.
        Uri uri = Uri.parse(AppUtils.shouldRewriteUrl(url) ? AppUtils.rewriteUrl(url) : url);
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // If the name is taken, candidates are FilenameUtils.getBaseName(filename) + " (n)." + FilenameUtils.getExtension(filename) for
            // n = 1 to 11. The loop stops at the first free one, and the n = 11 candidate is used
            // even when it already exists.
            int n = 1;
            String fileNameAvailable;
            if (this.fileExists(fileNameAvailable = filename)) {
                n = 1;
                while (true) {
                    fileNameAvailable = FilenameUtils.getBaseName(filename) + " (" + n + ")." + FilenameUtils.getExtension(filename);
                    if (!this.fileExists(fileNameAvailable) || (n > 10)) {
                        break;
                    }
                    ++n;
                }
            }
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(downloadDir, fileNameAvailable);
            // The IllegalArgumentException is a RuntimeException, so the first catch reports it
            // through the download-failure dialog. An IOException from getCanonicalPath reaches
            // the second catch and is only printed.
            if (!isInsideDirectory(downloadDir, file)) {
                throw new IllegalArgumentException("Invalid file name: " + filename);
            }
            // The agent is the system http.agent value plus android/<client version>/<language>;
            // String.valueOf writes "null" when the property is unset.
            request.addRequestHeader("User-Agent", String.valueOf(System.getProperty("http.agent")) + " " + String.format("android/%s/%s", Constants.INSTANCE.getCLIENT_VERSION(), Locale.getDefault().getLanguage()));
            request.setTitle(fileNameAvailable);
            request.setMimeType(FileUtils.getMimeType(file));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(file));
            DownloadManager downloadManager = (DownloadManager) Agit.getGlobalApplicationContext().getSystemService(DOWNLOAD_SERVICE);
            // This runs after the type from FileUtils is set and replaces it for any name ending
            // in apk, so the download is typed as an Android package.
            if (filename.endsWith("apk")) {
                request.setMimeType("application/vnd.android.package-archive");
            }
            downloadManager.enqueue(request);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            final StringBuilder sb = new StringBuilder();
            sb.append(uri);
            sb.append("/");
            sb.append(filename);
            DialogUtils.show(this.getString(R.string.workboard_txt_download_fail, sb.toString()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
