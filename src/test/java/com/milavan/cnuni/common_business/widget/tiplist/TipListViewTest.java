package com.milavan.cnuni.common_business.widget.tiplist;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.common_business.model.TextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TipListViewTest {

    private static void waitForText(TextView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Each server style becomes one row, styled by its named spans; an empty list hides the view. */
    @Test
    public void rendersStyledRowsAndHidesWhenEmpty() throws Exception {
        List<TextStyle> tips = JSON.parseArray("[{\"text\":\"取件码 A-1-2 请尽快取件\",\"textSize\":\"14\",\"textColor\":\"#333333\","
                + "\"span\":[{\"what\":\"ForegroundColorSpan\",\"style\":\"#FF0000\",\"start\":4,\"end\":9},"
                + "{\"what\":\"StyleSpan\",\"style\":\"bold\",\"start\":0,\"end\":3},{\"what\":\"Unknown\",\"style\":\"x\",\"start\":0,\"end\":1}]},"
                + "{\"text\":\"第二行\",\"textSize\":\"12\",\"textColor\":\"0078FF\",\"span\":[]}]", TextStyle.class);
        TipListView view = new TipListView(RuntimeEnvironment.getApplication());
        view.render(tips);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(2, view.getChildCount());
        TextView first = (TextView) view.getChildAt(0);
        TextView second = (TextView) view.getChildAt(1);
        waitForText(first);
        waitForText(second);

        Spanned text = (Spanned) first.getText();
        assertEquals("取件码 A-1-2 请尽快取件", text.toString());
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals(4, text.getSpanStart(red[0]));
        assertEquals(9, text.getSpanEnd(red[0]));
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
        assertEquals(Color.parseColor("#333333"), first.getCurrentTextColor());
        assertEquals(Color.parseColor("#0078FF"), second.getCurrentTextColor());

        view.render(Collections.emptyList());
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.getChildCount() == 0);
    }

    /** A tip with text only, no spans and no size, is still shown. */
    @Test
    public void showsPlainTipWithoutSpansOrSize() throws Exception {
        TipListView view = new TipListView(RuntimeEnvironment.getApplication());
        view.render(JSON.parseArray("[{\"text\":\"请尽快取件\"}]", TextStyle.class));

        TextView row = (TextView) view.getChildAt(0);
        waitForText(row);
        assertEquals("请尽快取件", row.getText().toString());
    }
}
