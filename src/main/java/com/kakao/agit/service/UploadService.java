/*
 * Uploads groups of media files as one multipart request and reports each file's state through
 * UploadService.ACTION broadcasts. onStartCommand queues start intents to a handler on its own
 * HandlerThread and runs shut-down intents at once. The handler registers the files in
 * pendingFiles, validates them and subscribes to the upload on a two-thread executor. pendingFiles
 * maps each file's unique id to its path and is shared by the main thread, the handler thread and
 * the upload callbacks. Removing a key is how a file finishes, fails or is cancelled, and the
 * service stops once nothing is pending or queued.
 */
package com.kakao.agit.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.AtomicLongMap;
import com.kakao.agit.model.FileInfo;
import com.kakao.agit.model.file.MediaStoreFile;
import com.kakao.agit.model.file.MediaStoreFiles;

import com.kakao.agit.AppUtils;
import com.kakao.agit.auth.ServiceLocator;
import com.kakao.agit.retrofit.api.UploadApi;
import com.kakao.agit.retrofit.api.UploadPart;
import com.kakao.agit.util.FileUtils;
import com.kakao.agit.util.NamedThreadFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Headers;
import okhttp3.MultipartBody;

public class UploadService extends Service {
    public static final int MSG_START = 0;
    /**
     * Both are set in onCreate before any command is delivered; volatile so the main thread and
     * the upload threads see the assigned values.
     */
    public volatile Looper looper;
    public volatile UploadHandler handler;

    /**
     * Holds every file of a started group that has not yet completed, failed or been cancelled;
     * ConcurrentHashMap because three kinds of threads read and remove entries.
     */
    public Map<String, String> pendingFiles;
    public CompositeDisposable disposables;
    /**
     * Per-group counter bumped once for each file that completes or errors and sent as the count
     * extra. For a group of 3 with one missing file, the error broadcasts count 1 and the two
     * completions broadcast 2 and 3.
     */
    public AtomicLongMap<Long> uploadCounts;

    /**
     * Created on the first group that has files to send, and created again if it was shut down.
     */
    public volatile ExecutorService executor = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Start messages are handled one at a time on this thread, so groups are validated in the
        // order they arrive.
        HandlerThread thread = new HandlerThread("UploadService");

        thread.start();

        looper = thread.getLooper();
        handler = new UploadHandler(looper);
        pendingFiles = new ConcurrentHashMap<>();
        disposables = new CompositeDisposable();

        uploadCounts = AtomicLongMap.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the subscriptions first stops upload callbacks from broadcasting after
        // destruction; shutdownNow then interrupts the upload threads, and quit ends the handler
        // thread and drops queued start messages.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }

        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent travels in obj and the start id in arg1, though handleMessage reads only the
        // intent.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;

        // Shut-down is handled right here on the main thread rather than queued, so it can cancel
        // files whose start message is still waiting.
        if (intent.getAction().equals("UploadService.ACTION_SHUT_DOWN")) {
            onShutDown(intent);
        } else {
            if (intent.getAction().equals("UploadService.ACTION_START")) {
                msg.what = MSG_START;
            }

            handler.sendMessage(msg);
        }

        // The system does not recreate the service after its process is killed, so interrupted
        // uploads are not resumed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    public final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START) {
                ArrayList<MediaStoreFile> mediaFiles = new ArrayList<>();
                final Intent intent = (Intent) msg.obj;
                // group_id defaults to 0, so an intent without a positive group id uploads nothing
                // and only checks whether the service can stop.
                final long id = intent.getLongExtra("group_id", 0);
                String key;
                String value;
                MediaStoreFile mediaFile;

                if (id > 0) {
                    //MultiPart

                    if (intent.hasExtra(MediaStoreFiles.class.getName())) {
                        // A list extra is preferred over a single-file extra. All files are
                        // registered as pending before any is checked, and a later file with the
                        // same unique id replaces the earlier path.
                        mediaFiles = intent.getParcelableArrayListExtra(MediaStoreFiles.class.getName());

                        for (int i = 0; i < mediaFiles.size(); ++i) {
                            mediaFile = mediaFiles.get(i);

                            key = mediaFile.getUniqId();
                            value = mediaFile.getPath();
                            pendingFiles.put(key, value);
                        }
                    } else if (intent.hasExtra(MediaStoreFile.class.getName())) {
                        mediaFile = intent.getParcelableExtra(MediaStoreFile.class.getName());
                        mediaFiles.add(mediaFile);

                        key = mediaFile.getUniqId();
                        value = mediaFile.getPath();
                        pendingFiles.put(key, value);
                    }

                    final ArrayList<FileInfo> uploadFiles = new ArrayList<>();

                    for (int i = 0; i < mediaFiles.size(); ++i) {
                        mediaFile = mediaFiles.get(i);

                        // A file whose id has already left pendingFiles, for instance because a
                        // shut-down intent removed it, is reported cancelled and skipped.
                        if (pendingFiles.containsKey(mediaFile.getUniqId())) {
                            final Intent broadIntent = new Intent("UploadService.ACTION")
                                    .putExtra("id", id)
                                    .putExtra("uniq_id", mediaFile.getUniqId())
                                    .putExtra("state", MediaStoreFile.UploadState.START);
                            // START is sent before the existence check, so a missing file gets
                            // START followed by an error.
                            sendBroadcast(broadIntent);

                            final File file = new File(mediaFile.getPath());

                            // Invalid files are reported and dropped here, and the remaining files
                            // of the group are still sent.
                            if (FileUtils.isValidFile(file)) {
                                final FileInfo fileInfo = new FileInfo(
                                        mediaFile.getUniqId(),
                                        mediaFile.getPath(),
                                        mediaFile.getFileName(),
                                        mediaFile.getMimeType(),
                                        file
                                );
                                uploadFiles.add(fileInfo);
                            } else {
                                broadcastError(id, mediaFile.getUniqId(), "File is not exist");
                                removePending(mediaFile.getUniqId());
                            }
                        } else {
                            broadcastCancelled(mediaFile.getUniqId());
                        }
                    }

                    // Nothing left to send, e.g. every file was missing or cancelled; the service
                    // stops only if no other group is pending or queued.
                    if (uploadFiles.isEmpty()) {
                        finishIfIdle();
                    } else {
                        if (executor == null || executor.isShutdown()) {
                            // Schedulers.from puts the upload subscription on these two threads
                            // instead of the handler thread, so the handler is free for the next
                            // group.
                            executor = AppUtils.createExecutor(2, new NamedThreadFactory("UploadServiceThread", Thread.NORM_PRIORITY, true));
                        }

                        final ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                        FileInfo fileInfo;

                        for (int i = 0; i < uploadFiles.size(); ++i) {
                            fileInfo = uploadFiles.get(i);

                            // Percent of bytes sent: 512 of 2048 gives 25. Math.max keeps a zero
                            // total from dividing by zero, giving sent times 100.
                            final UploadPart.ProgressListener progressListener = (groupId, index, uniqId, sent, total) ->
                                    sendBroadcast(new Intent("UploadService.ACTION")
                                            .putExtra("id", groupId)
                                            .putExtra("uniq_id", uniqId)
                                            .putExtra("progress", (int) (sent * 100 / Math.max(1, total)))
                                            .putExtra("state", MediaStoreFile.UploadState.UPLOADING));
                            // Each part carries the group id, its index i in this request and the
                            // file's unique id, which the progress listener passes back to name
                            // the file.
                            final UploadPart uploadPart = new UploadPart(
                                    fileInfo.getFile(),
                                    id,
                                    i,
                                    fileInfo.getUniqId(),
                                    fileInfo.getName(),
                                    fileInfo.getMimeType(),
                                    progressListener);

                            // Every part uses the field name files[] and carries the unique id as
                            // an extra part header. formDataOf quotes both names, so photo.jpg
                            // becomes form-data; name="files[]"; filename="photo.jpg".
                            final Headers headers = Headers.of(
                                    "Content-Disposition", formDataOf("files[]", fileInfo.getName()),
                                    "uniq_id", fileInfo.getUniqId());
                            // A multipart part must not carry its own content headers
                            if (headers.get("Content-Type") != null) {
                                throw new IllegalArgumentException("Unexpected header: Content-Type");
                            }
                            if (headers.get("Content-Length") != null) {
                                throw new IllegalArgumentException("Unexpected header: Content-Length");
                            }
                            parts.add(MultipartBody.Part.create(headers, uploadPart));
                        }

                        UploadApi uploadApi = ServiceLocator.INSTANCE.getUploadApi();
                        // The subscription is kept in disposables so onDestroy can cancel an
                        // upload still in flight.
                        disposables.add(
                                uploadApi.api
                                        .uploadFiles(parts, id)
                                        .subscribeOn(Schedulers.from(executor))
                                        .subscribe(uploaded -> {
                                            // Each file the server kept is complete; the group's files are then no
                                            // longer pending.
                                            for (UploadApi.UploadedFile uploadedFile : uploaded) {
                                                sendBroadcast(new Intent("UploadService.ACTION")
                                                        .putExtra("count", uploadCounts.incrementAndGet(id))
                                                        .putExtra("id", id)
                                                        .putExtra("uniq_id", uploadedFile.getUniqId())
                                                        .putExtra("file_id", uploadedFile.getId())
                                                        .putExtra("state", MediaStoreFile.UploadState.COMPLETE));
                                            }
                                            // All files sent in this request leave pendingFiles
                                            // whether or not the response listed them.
                                            for (FileInfo uploadFile : uploadFiles) {
                                                removePending(uploadFile.getUniqId());
                                            }
                                            finishIfIdle();
                                        }, error -> {
                                            // A failed request fails the whole group: each file
                                            // gets an error broadcast with the throwable's
                                            // message, which also advances the group's count.
                                            for (FileInfo uploadFile : uploadFiles) {
                                                broadcastError(id, uploadFile.getUniqId(), error.getMessage());
                                                removePending(uploadFile.getUniqId());
                                            }
                                            finishIfIdle();
                                        })
                        );
                    }
                } else {
                    finishIfIdle();
                }
            } else {
                // Any other message is treated as a shut-down request for the intent it carries.
                onShutDown((Intent) msg.obj);
            }
        }
    }

    /**
     * Carries no group id or count, so listeners match a cancelled file by its unique id alone.
     */
    public final void broadcastCancelled(final String uniq_id) {
        sendBroadcast(new Intent("UploadService.ACTION")
                .putExtra("uniq_id", uniq_id)
                .putExtra("state", MediaStoreFile.UploadState.CANCELLED));
    }

    /**
     * Advances the group's counter as a completion does, so the count extra covers finished and
     * failed files alike.
     */
    public final void broadcastError(final long id, final String uniq_id, String message) {
        sendBroadcast(new Intent("UploadService.ACTION")
                .putExtra("count", uploadCounts.incrementAndGet(id))
                .putExtra("id", id)
                .putExtra("uniq_id", uniq_id)
                .putExtra("message", message)
                .putExtra("state", MediaStoreFile.UploadState.ERROR_UNKNOWN));
    }

    /**
     * With a unique id only that file is cancelled; without one every pending file is reported
     * cancelled and the map is emptied. Removal makes the handler skip files it has not yet
     * checked, but a request already subscribed keeps running and still broadcasts its results.
     */
    public void onShutDown(@Nullable Intent intent) {
        String uniq_id = intent.getStringExtra("uniq_id");

        if (!Strings.isNullOrEmpty(uniq_id)) {
            broadcastCancelled(uniq_id);
            removePending(uniq_id);
        } else {
            for (String key : pendingFiles.keySet()) {
                broadcastCancelled(key);
            }

            if (null != pendingFiles) {
                pendingFiles.clear();
            }
        }

        finishIfIdle();
    }

    public final void finishIfIdle() {
        // Checks the handler queue as well as the map so a group whose start message is still
        // waiting keeps the service alive; otherwise it broadcasts finish=true and calls stopSelf.
        if ((null == pendingFiles || pendingFiles.isEmpty()) && !handler.hasMessages(MSG_START)) {
            sendBroadcast(new Intent("UploadService.ACTION")
                    .putExtra("finish", true));
            stopSelf();
        }
    }

    public final void removePending(final String uniq_id) {
        if (null != pendingFiles) {
            // ConcurrentHashMap rejects null keys, so a null id is turned into an empty string
            // before removal.
            pendingFiles.remove(Strings.nullToEmpty(uniq_id));
        }
    }

    /**
     * Wraps value in double quotes and percent-encodes the characters that would break a quoted
     * header parameter: line feed as %0A, carriage return as %0D and the quote as %22, so a"b
     * becomes "a%22b". Every other character passes through unchanged. value must not be null.
     */
    public final StringBuilder appendQuotedValue(StringBuilder out, String value) {
        out.append('\"');
        for (int i = 0, length = value.length(); i < length; i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\n':
                    out.append("%0A");
                    break;
                case '\r':
                    out.append("%0D");
                    break;
                case '\"':
                    out.append("%22");
                    break;
                default:
                    out.append(ch);
                    break;
            }
        }
        out.append('\"');
        return out;
    }

    /**
     * The filename parameter is left out when realFileName is null.
     */
    private String formDataOf(String formData, String realFileName) {
        final StringBuilder result = new StringBuilder();
        result.append("form-data; name=");

        appendQuotedValue(result, formData);
        if (realFileName != null) {
            result.append("; filename=");
            appendQuotedValue(result, realFileName);
        }
        return result.toString();
    }
}
