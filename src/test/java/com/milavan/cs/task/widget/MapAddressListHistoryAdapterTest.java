package com.milavan.cs.task.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.dto.AddressDTO;
import com.milavan.cs.task.model.LocationHistoryInfoVO;
import com.milavan.cs.task.widget.location.MapAddressListHistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The address picker's list: typed text filters the addresses found (any case); no text brings back the history. */
@RunWith(RobolectricTestRunner.class)
public class MapAddressListHistoryAdapterTest {

    private static void filter(MapAddressListHistoryAdapter adapter, String text) throws InterruptedException {
        adapter.getFilter().filter(text);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String titleAt(MapAddressListHistoryAdapter adapter, int position) {
        MapAddressListHistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void typedTextFiltersTheAddressesAndNoTextShowsTheHistory() throws Exception {
        MapAddressListHistoryAdapter.Param param = new MapAddressListHistoryAdapter.Param();
        param.context = RuntimeEnvironment.getApplication();
        MapAddressListHistoryAdapter adapter = new MapAddressListHistoryAdapter(param);
        List<LocationHistoryInfoVO> history = new ArrayList<>();
        history.add(LocationHistoryInfoVO.builder().title("Plaza Sol 2").build());
        adapter.updateHistoryList(history, true);
        AddressDTO a = new AddressDTO();
        a.setDetailAddress("Gran Via 5");
        AddressDTO b = new AddressDTO();
        b.setDetailAddress("Calle Luna 3");
        adapter.updateAddressList(Arrays.asList(a, b), true);
        assertEquals(2, adapter.getItemCount());

        filter(adapter, "calle");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Calle Luna 3", titleAt(adapter, 0));

        filter(adapter, "");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Plaza Sol 2", titleAt(adapter, 0));
    }
}
