package com.jalroro.kakaowork.upload;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

/**
 * The factory HiltWorkerFactory looks up under UploadWorker's class name (as Hilt generates it).
 */
@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
