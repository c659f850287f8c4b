package com.pelvirix.fileexplorer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Posts work from the executor back to the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    protected Context context;
    /**
     * The starting intent's extras, empty when it has none.
     */
    protected Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The first screen of the app sets up the icon loader that every list uses.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
