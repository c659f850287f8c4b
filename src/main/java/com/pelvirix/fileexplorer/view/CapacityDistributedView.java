/*
 * Draws a horizontal bar on a SurfaceView that splits total storage capacity into colored
 * segments. surfaceCreated records the total SD size and the view size, builds the background
 * paint and draws. drawCapacity stores the segments and redraws. Segments are laid left to right
 * over the free-space background color, each scaled by its share of the total.
 */
package com.pelvirix.fileexplorer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.utils.FileUtil;

public class CapacityDistributedView extends SurfaceView implements SurfaceHolder.Callback {

    long capacityCount;
    float width, height;
    SurfaceHolder holder;
    Canvas canvas;
    Paint paintCount;

    Capacity[] capacities;


    public CapacityDistributedView(Context context) {
        super(context);
        init();
    }

    public CapacityDistributedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CapacityDistributedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    void init() {
        holder = getHolder();
        holder.addCallback(this);
    }


    /**
     * If the surface does not exist yet, lockCanvas returns null and nothing is drawn. The finally
     * block posts the canvas only if one was locked, and any exception is printed and swallowed.
     */
    void draw() {

        try {
            canvas = holder.lockCanvas();

            if (canvas == null)
                return;

            canvas.drawRect(0, 0, width, height, paintCount);

            if (capacities != null && capacities.length > 0) {

                float left = 0;

                for (Capacity c : capacities) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(c.color);

                    // c.width is a float, so the division is floating point. For example,
                    // capacityCount 1000 and c.width 250 on a 400-pixel view give a 100-pixel
                    // segment.
                    float w = (c.width / capacityCount) * width;

                    canvas.drawRect(left, 0, left + w, height, paint);

                    left += w;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }


    }

    public void drawCapacity(Capacity... capacities) {
        this.capacities = capacities;
        draw();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {


        capacityCount = FileUtil.getSDTotalSize();


        // The size is read only here, so a later resize reported through surfaceChanged does not
        // update it.
        width = getWidth();
        height = getHeight();

        paintCount = new Paint();
        paintCount.setAntiAlias(true);
        paintCount.setColor(getResources().getColor(R.color.free_type));

        draw();


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * One bar segment: a color and a width in the same units as capacityCount.
     */
    public final static class Capacity {
        public Capacity(int color, float width) {
            this.color = color;
            this.width = width;
        }

        public int color;
        public float width;
    }

}
