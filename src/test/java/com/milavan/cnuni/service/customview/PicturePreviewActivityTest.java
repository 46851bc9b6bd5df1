package com.milavan.cnuni.service.customview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.picturepreview.BeanPicturePreview;
import com.milavan.cnuni.service.customview.picturepreview.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The picture preview pages through the pictures it is given and shows each one's parcel. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    private static BeanPicturePreview picture(String mailNo) {
        BeanPicturePreview p = new BeanPicturePreview();
        p.url = "https://img.example.test/" + mailNo + ".jpg";
        p.mailNo = mailNo;
        p.signUpMethod = "本人签收";
        return p;
    }

    @Test
    public void firstPictureShowsItsParcelAndOnlyTheAllowedActions() {
        ArrayList<BeanPicturePreview> pictures = new ArrayList<>();
        pictures.add(picture("MAIL-1"));
        pictures.add(picture("MAIL-2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.IMAGE_URL_LIST, pictures)
                .putExtra(PicturePreviewActivity.ABILITY_DOWNLOAD, true);
        PicturePreviewActivity screen = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        assertEquals("1 / 2", ((TextView) screen.findViewById(R.id.dwd_image_page)).getText().toString());
        assertEquals("MAIL-1", ((TextView) screen.findViewById(R.id.tv_mail_no)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void aSinglePictureOpenedAtALaterIndexIsStillShown() {
        ArrayList<BeanPicturePreview> pictures = new ArrayList<>();
        pictures.add(picture("MAIL-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.IMAGE_URL_LIST, pictures)
                .putExtra(PicturePreviewActivity.CURRENT_INDEX, 1);
        PicturePreviewActivity screen = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        assertEquals("1 / 1", ((TextView) screen.findViewById(R.id.dwd_image_page)).getText().toString());
        assertEquals("MAIL-1", ((TextView) screen.findViewById(R.id.tv_mail_no)).getText().toString());
    }
}
