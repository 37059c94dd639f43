/*
 * A text strip that lists each distinct first character of the apps from AppManager, one per line,
 * and reports the letter under the finger while it is pressed or dragged. refreshLetters rebuilds
 * the list on a background task, and each touch maps its y position to one of the equal-height
 * rows of that list.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrefen.openlauncher.model.App;
import com.huyanh.base.view.TextViewExt;

import util.AppManager;

import java.util.ArrayList;

import y9.TaskRunner;

public class FastScrollView extends TextViewExt {
    private LetterSelectedListener listener;

    /**
     * Index last reported, so dragging within one row reports it only once; it is reset to -1 at
     * each new press.
     */
    private int lastIndex = -1;

    /**
     * Distinct first characters in AppManager order, matching the displayed lines one for one.
     */
    private final ArrayList<String> letters = new ArrayList<>();

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
    }

    private void showLetters(StringBuilder stringBuilder) {
        setText(stringBuilder.toString());
    }

    /**
     * Runs off the UI thread via refreshLetters; post hands the letters and the text back together,
     * so touches read the list only on the UI thread. Any exception abandons the load, leaving
     * both unchanged.
     */
    private void loadLetters() {
        try {
            ArrayList<String> loaded = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (App app : AppManager.getInstance(getContext()).getApps()) {
                // contains keeps only the first occurrence of each character, and a newline goes
                // between entries; Apple, Atlas, Books give A and B on two lines.
                if (!loaded.contains(app.getFirstChar())) {
                    loaded.add(app.getFirstChar());
                    if (loaded.size() > 1) {
                        sb.append("\n");
                    }
                    sb.append(app.getFirstChar());
                }
            }
            post(() -> {
                letters.clear();
                letters.addAll(loaded);
                showLetters(sb);
            });
        } catch (Exception e) {
            return;
        }
    }

    public void refreshLetters() {
        TaskRunner.execute(() -> loadLetters());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastIndex = -1;
        }
        // Touches above or below the view are consumed without a report, so dragging past an edge
        // keeps the last letter.
        if (event.getY() < 0 || event.getY() > getHeight()) {
            return true;
        }

        // The view height is split evenly by the letter count; a height of 520 with 26 letters
        // gives 20 px rows, and y 45 gives index 2. With an empty list the index comes out as 0,
        // which the size check then rejects.
        float rowHeight = (float) (getHeight()) / letters.size();
        int index = (int) (event.getY() / rowHeight);
        if (index != lastIndex && listener != null && letters.size() > index) {
            lastIndex = index;
            listener.onLetterSelected(letters.get(index));
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setFastScrollViewListener(LetterSelectedListener listener) {
        this.listener = listener;
    }

    public interface LetterSelectedListener {
        void onLetterSelected(String letter);
    }
}
