package com.pelvirix.fileexplorer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface IConstant {
    /**
     * Every background job runs here, one at a time, so a reload and the sort it queues never
     * touch the adapter's lists together.
     */
    ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();
}
