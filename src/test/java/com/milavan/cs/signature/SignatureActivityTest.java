package com.milavan.cs.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The signature page (cnuni://milavan.com/signature_page) saves the drawing where the caller asked and hands the path back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class SignatureActivityTest {

    private SignatureActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        if (path != null) {
            intent.putExtra("signaturePath", path);
        }
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSavesTheSignatureAndReturnsItsPath() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign-01.png");
        SignatureActivity activity = open(file.getPath());
        activity.findViewById(R.id.buttonConfirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void cancelReturnsNothing() {
        SignatureActivity activity = open(null);
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
