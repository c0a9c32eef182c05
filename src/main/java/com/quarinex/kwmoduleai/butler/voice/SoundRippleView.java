/*
 * Draws up to three stroked rings centred in the view, with radii that scale with the stored
 * volume. setVoiceVolume clamps and stores the state, then invalidates so the next onDraw reads
 * it. Nothing is drawn while inactive, so release only switches drawing off and clears the volume.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings around the microphone whose size follows the recognizer's volume (0-30).
 */
public class SoundRippleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private int volume;

    public SoundRippleView(Context context) {
        this(context, null);
    }

    public SoundRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF7A45"));
    }

    public void setVoiceVolume(boolean active, int volume) {
        this.active = active;
        // Clamping keeps every radius in onDraw between base and max; for example 45 becomes 30
        // and -5 becomes 0.
        this.volume = Math.max(0, Math.min(30, volume));
        invalidate();
    }

    public void release() {
        setVoiceVolume(false, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!active) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Largest radius that fits inside the view; base is a third of it.
        float max = Math.min(cx, cy);
        float base = max / 3f;
        // The stroke scales with the view's size, and the +1 keeps it at least one pixel wide on
        // tiny views.
        paint.setStrokeWidth(max / 20f + 1);
        for (int ring = 1; ring <= 3; ring++) {
            // Each ring moves from base toward max by its share of thirds times volume/30. In a
            // 300 px square (max 150, base 50) at volume 15 the radii are about 66.7, 83.3 and
            // 100. At volume 0 all three rings sit at base.
            float radius = base + (max - base) * ring / 3f * volume / 30f;
            // Outer rings are fainter, with alpha values of 195, 135 and 75.
            paint.setAlpha(255 - ring * 60);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
