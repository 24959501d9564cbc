/*
 * A vertical layout that stacks a content text above a right-aligned toggle label. The content
 * starts clamped to three lines, and the label stays hidden until setText finds that the laid-out
 * text runs past that clamp. Tapping the label switches the content between unlimited lines and
 * three lines and swaps the label text to match. The expanded state lives only in isExpanded.
 */
package com.kz.taozizhuan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠文本：默认显示3行，超出时显示"展开/收起"切换
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private TextView tvContent;
    private TextView tvToggle;
    private boolean isExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#6E6E6E"));
        tvContent.setTextSize(13);
        tvContent.setMaxLines(COLLAPSED_LINES);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextColor(Color.parseColor("#FF6538"));
        tvToggle.setTextSize(13);
        tvToggle.setText("展开");
        tvToggle.setVisibility(GONE);
        tvToggle.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        addView(tvToggle, lp);
    }

    public void setText(CharSequence text) {
        tvContent.setText(text);
        // The line count exists only after the new text is laid out, so the check is posted to run
        // after layout. Until it runs, the label keeps whatever visibility it had for the previous
        // text.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                tvToggle.setVisibility(tvContent.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // setText does not reset this flag. New text set while the view is expanded therefore
        // stays unclamped, and the label keeps its collapse wording.
        isExpanded = !isExpanded;
        tvContent.setMaxLines(isExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        tvToggle.setText(isExpanded ? "收起" : "展开");
    }
}
