package com.milavan.cs.biz.core.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.milavan.cs.biz.core.R;
import com.milavan.cs.scan.viewmodel.ScanViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan screen's layout, inflated as ScanFragment does, shows its model's line values as they change. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScanBindingTest {

    @Test
    public void linesFollowTheModel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ActivityScanBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_scan, container, false);
        assertNotNull(binding.pageTitle);
        assertNotNull(binding.optionButton);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        ScanViewModel model = new ScanViewModel(activity.getApplication());
        binding.setData(model);
        binding.setLifecycleOwner(activity);
        model.setFirstLineValue("ES-777");
        model.setFourthLineValue("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ES-777", binding.firstLineValue.getText().toString());
        assertEquals("3", binding.fourthLineValue.getText().toString());

        model.setFirstLineValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", binding.firstLineValue.getText().toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void plainViewIsNoBindingLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataBindingUtil.bind(new FrameLayout(activity));
    }
}
