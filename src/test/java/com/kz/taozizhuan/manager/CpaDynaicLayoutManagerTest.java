/*
 * Builds a CPA step layout from JSON steps and reads back what the answer step would submit.
 * Question steps become radio groups whose answers go into a map keyed by step id in step order,
 * holding the last choice or "" when none is made. A text-input step fills a separate map with its
 * trimmed text, and a layout with no question step has an empty answer map.
 */
package com.kz.taozizhuan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.testing.AppTestCase;
import com.kz.taozizhuan.view.CpaDynamicLinerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The answer map the CPA answer step submits: one entry per question in step order, the last choice, "" if none. */
public class CpaDynaicLayoutManagerTest extends AppTestCase {

    private static List<CpaDetailBean.SeceneStepsBean> steps(String json) {
        // Gson reads the single-quoted JSON here; question_options is itself a JSON array held in
        // a string.
        return new Gson().fromJson(json, new TypeToken<List<CpaDetailBean.SeceneStepsBean>>() {}.getType());
    }

    @Test
    public void answerMapHoldsTheLastChoiceOfEachQuestion() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CpaDynamicLinerLayout layout = new CpaDynamicLinerLayout(a);
        CpaDynaicLayoutManager m = new CpaDynaicLayoutManager();
        // Two question steps (type 2, ids 7 and 5) and one text-input step (type 8, id 9); the
        // layout children follow this order.
        m.initLayout(a, layout, steps("[{'id':7,'step_type':2,'step_text':'Q1','question_options':'[\"红\",\"蓝\"]'},"
                + "{'id':5,'step_type':2,'step_text':'Q2','question_options':'[\"1\",\"2\"]'},{'id':9,'step_type':8,'step_text':'E'}]"));
        assertTrue(m.checkHaveAnswerItem());
        // The keys keep step order, 7 before 5, rather than sorted order, and both start as "".
        assertEquals("{7=, 5=}", m.getAnswerMap().toString());
        RadioGroup q1 = layout.getChildAt(0).findViewById(R.id.rg_answer);
        q1.getChildAt(0).performClick();
        q1.getChildAt(1).performClick();
        // Tapping two options in turn leaves only the last one, "蓝", in the map.
        assertEquals("{7=蓝, 5=}", m.getAnswerMap().toString());
        // The input step is still empty, so the check fails until text is entered.
        assertFalse(m.checkEditTextInput());
        ((EditText) layout.getChildAt(2).findViewById(R.id.et_input)).setText("  abc ");
        assertTrue(m.checkEditTextInput());
        // Surrounding spaces are trimmed: "  abc " is stored as "abc".
        assertEquals("{9=abc}", m.getEditTextMap().toString());

        CpaDynaicLayoutManager plain = new CpaDynaicLayoutManager();
        plain.initLayout(a, new CpaDynamicLinerLayout(a), steps("[{'id':3,'step_type':4,'step_text':'T'}]"));
        // A type 4 step is not a question, so the layout has no answer items and an empty map.
        assertFalse(plain.checkHaveAnswerItem());
        assertTrue(plain.getAnswerMap().isEmpty());
    }
}
