// Stand-in for io.apptik.widget:multislider (not served by Maven Central): a slider view with a range,
// a step and several thumbs; setting a thumb's value (clamped to the range) tells the listener.
// Only the members the app calls; it draws nothing.
package io.apptik.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            // Only clamped to min and max: step and stepsThumbsApart are stored but never applied,
            // unlike the library, which keeps each thumb that many steps from its neighbours.
            int clamped = Math.max(min, Math.min(max, value));
            if (clamped != this.value) {
                this.value = clamped;
                if (listener != null) listener.onValueChanged(MultiSlider.this, this, thumbs.indexOf(this), clamped);
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private OnThumbValueChangeListener listener;
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int stepsThumbsApart = 0;
    private boolean drawThumbsApart = false;

    public MultiSlider(Context context) {
        super(context);
        setNumberOfThumbs(2);
    }

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public int getStepsThumbsApart() { return stepsThumbsApart; }
    public void setStepsThumbsApart(int stepsThumbsApart) { this.stepsThumbsApart = stepsThumbsApart; }
    public boolean getDrawThumbsApart() { return drawThumbsApart; }
    public void setDrawThumbsApart(boolean drawThumbsApart) { this.drawThumbsApart = drawThumbsApart; }

    public int getNumberOfThumbs() { return thumbs.size(); }

    public void setNumberOfThumbs(int numberOfThumbs) {
        thumbs.clear();
        for (int i = 0; i < numberOfThumbs; i++) thumbs.add(new Thumb());
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }
}
