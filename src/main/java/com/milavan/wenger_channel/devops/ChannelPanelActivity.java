/*
 * A developer panel that sends hand-entered test data through the channel layer. One form turns a
 * report code and a part code into an event for EventsChannel. The other turns a type code and a
 * part code into a one-item part list for PartsChannel. onCreate binds the views, fills both forms
 * with sample values and wires each button to its handler. Each handler reads its fields on the
 * main thread and then queues the send on a single worker thread, so sends never block the UI and
 * go out in the order the buttons were pressed.
 */
package com.milavan.wenger_channel.devops;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.milavan.android.keyboard.KeyboardEditText;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_channel.R;
import com.milavan.wenger_channel.channel.EventsChannel;
import com.milavan.wenger_channel.channel.PartsChannel;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotRecovery;
import com.milavan.wenger_entities.IoT.IotReport;
import com.milavan.wenger_entities.code.PartCode;
import com.milavan.wenger_entities.model.common.Part;
import com.milavan.wenger_entities.model.common.ReportEvent;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelPanelActivity extends BaseActivity {
    private KeyboardEditText reportCode;
    private KeyboardEditText partCode;
    private Button addEvent;

    private KeyboardEditText typeCode;
    private KeyboardEditText nPartCode;
    private Button addPartCode;

    /**
     * One thread carries every send from both forms, and its tasks run strictly one after another.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Picks exactly one of three sends. A code that reportEvent2IotReport converts becomes an
     * IotEvent built from that IotReport. A recovery code becomes an IotEvent built from its
     * IotRecovery. Any other code goes out as the raw string. Only reportCode is required, and an
     * empty partCode is passed on as it is.
     */
    private void onAddEvent() {
        final String reportCodeString = reportCode.getRealText();
        final String partCodeString = partCode.getRealText();
        if (!StringUtil.isNull(reportCodeString)) {
            ReportEvent reportEvent = new ReportEvent(reportCodeString, partCodeString);

            // Either typed branch sets this to true. It stays false only when neither conversion
            // matched, and that selects the raw-string fallback below.
            boolean covertEnumType = false;

            // A recovery code is an IotReport too (its report); it goes out once, as the recovery.
            final IotRecovery iotRecovery = IotRecovery.covert2Enum(reportEvent.reportCode);
            final IotReport iotReport = ReportEvent.reportEvent2IotReport(reportEvent);
            if (iotReport != null && iotRecovery == null) {
                covertEnumType = true;
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The report and part codes are passed, and the other two IotEvent fields
                        // are empty strings.
                        EventsChannel.getInstance().reportEvent(WBasic.getUniqueId(), new IotEvent(iotReport, "", reportEvent.partCode, ""));
                    }
                });
            }

            if (iotRecovery != null) {
                covertEnumType = true;
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventsChannel.getInstance().reportEvent(WBasic.getUniqueId(), new IotEvent(iotRecovery, "", reportEvent.partCode));
                    }
                });
            }

            if (!covertEnumType) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventsChannel.getInstance().reportEvent(WBasic.getUniqueId(), reportCodeString);
                    }
                });
            }
        } else {
            Toast.makeText(ChannelPanelActivity.this,"reportCode不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both fields are required. The single Part is wrapped in a list because reportPart takes a
     * list.
     */
    private void onAddPartCode() {
        final String typeCodeString = typeCode.getRealText();
        final String nPartCodeString = nPartCode.getRealText();
        if (!StringUtil.isNull(typeCodeString)
                && !StringUtil.isNull(nPartCodeString)) {
            final List<Part> parts = new ArrayList<>();
            parts.add(new Part(typeCodeString, nPartCodeString));
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    PartsChannel.getInstance().reportPart(WBasic.getUniqueId(), parts);
                }
            });
        } else {
            Toast.makeText(ChannelPanelActivity.this,"入参不能为空",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wenger_channel_activity_channel_panel);
        setupHeader("运维通道", false);

        reportCode = (KeyboardEditText) this.findViewById(R.id.reportCode);
        partCode = (KeyboardEditText) this.findViewById(R.id.partCode);
        addEvent = (Button) this.findViewById(R.id.addEvent);

        // These are sample defaults, so the form can be sent without typing. The part codes come
        // from PartCode for index 0 of the named type.
        reportCode.setText("scanner_bar_code_switch_error");
        partCode.setText(PartCode.partType2partCode("camera",0));


        typeCode = (KeyboardEditText) this.findViewById(R.id.typeCode);
        nPartCode = (KeyboardEditText) this.findViewById(R.id.nPartCode);
        addPartCode = (Button) this.findViewById(R.id.addPartCode);

        typeCode.setText("scanner");
        nPartCode.setText(PartCode.partType2partCode("scanner",0));

        addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddEvent();
            }
        });

        addPartCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddPartCode();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Hands every touch to AppMethodBeat before normal dispatch and leaves the return value
        // untouched.
        AppMethodBeat.traceTouchEvent(this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to AppMethodBeat after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onDestroy() {
        // Reports already queued still go out; the worker thread then ends.
        mExecutor.shutdown();
        super.onDestroy();
    }
}
