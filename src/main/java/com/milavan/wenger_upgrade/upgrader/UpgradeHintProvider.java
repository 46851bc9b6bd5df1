/*
 * Supplies the texts shown during an upgrade: the dialog texts, its button labels, the permission
 * prompt and short progress and failure hints. getDefault returns an implementation backed by this
 * module's string resources. Each text is looked up through WBasic's context at the moment it is
 * requested, so WBasic must already hold a context and the texts follow that context's current
 * configuration. Callers can implement the interface to replace any or all texts.
 */
package com.milavan.wenger_upgrade.upgrader;

import androidx.annotation.NonNull;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_upgrade.R;

public interface UpgradeHintProvider {

    /**
     * A new anonymous provider is built on every call, and nothing is cached. Each method does one
     * resource lookup per call.
     */
    @NonNull
    static UpgradeHintProvider getDefault() {
        return new UpgradeHintProvider() {
            @Override
            public String title() {
                return WBasic.getContext().getString(R.string.mone_upgrade_title);
            }

            @Override
            public String message() {
                return WBasic.getContext().getString(R.string.mone_upgrade_message);
            }

            @Override
            public String installMessage() {
                return WBasic.getContext().getString(R.string.mone_upgrade_message_downloaded);

            }

            @Override
            public String confirmUpgrade() {
                return WBasic.getContext().getString(R.string.mone_upgrade_confirm);

            }

            @Override
            public String cancelUpgrade() {
                return WBasic.getContext().getString(R.string.mone_upgrade_cancel);
            }

            @Override
            public String permissionTitle() {
                return WBasic.getContext().getString(R.string.mone_upgrade_permission_title);
            }

            @Override
            public String permissionDesc() {
                return WBasic.getContext().getString(R.string.mone_upgrade_permission_desc);
            }

            @Override
            public String hintCheckingUpgrade() {
                return WBasic.getContext().getString(R.string.mone_upgrade_checking);
            }

            @Override
            public String hintUpToDate() {
                return WBasic.getContext().getString(R.string.mone_upgrade_up_to_date);
            }

            @Override
            public String hintStartDownload() {
                return WBasic.getContext().getString(R.string.mone_upgrade_download_start);
            }

            @Override
            public String hintExtractFailed() {
                return WBasic.getContext().getString(R.string.mone_upgrade_extract_failed);
            }

            @Override
            public String hintDownloadFailed() {
                return WBasic.getContext().getString(R.string.mone_upgrade_download_failed);
            }
        };
    }

    String title();
    String message();
    String installMessage();

    String confirmUpgrade();
    String cancelUpgrade();

    String permissionTitle();
    String permissionDesc();

    /**
     * Short one-line hints for the checking, up-to-date, download-start, extract-failure and
     * download-failure cases, separate from the dialog texts above.
     */
    String hintCheckingUpgrade();
    String hintUpToDate();
    String hintStartDownload();
    String hintExtractFailed();
    String hintDownloadFailed();
}
