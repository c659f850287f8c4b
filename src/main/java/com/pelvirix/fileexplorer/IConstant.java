package com.pelvirix.fileexplorer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface IConstant {
    /**
     * Every background job runs here, one at a time, in the order queued. The adapters' lists
     * change only on the main thread.
     */
    ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();
}
