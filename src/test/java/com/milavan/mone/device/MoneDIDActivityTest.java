package com.milavan.mone.device;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoneDIDActivityTest {

    /** The layout comes from the compiled resources, found by the ids that R.java pins. */
    @Test
    public void generatesKeepsAndClearsTheDid() {
        MoneDIDActivity activity = Robolectric.buildActivity(MoneDIDActivity.class).setup().get();
        TextView did = activity.findViewById(R.id.mone_did);

        activity.findViewById(R.id.generate_mone_did).performClick();
        String first = did.getText().toString();
        assertTrue(first.length() > 0);
        activity.findViewById(R.id.generate_mone_did).performClick();
        assertEquals(first, did.getText().toString());

        activity.findViewById(R.id.clear_mone_did).performClick();
        assertEquals("", did.getText().toString());
        activity.findViewById(R.id.generate_mone_did).performClick();
        assertTrue(!first.equals(did.getText().toString()));
    }
}
