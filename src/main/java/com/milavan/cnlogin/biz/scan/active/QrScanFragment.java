package com.milavan.cnlogin.biz.scan.active;

import androidx.fragment.app.Fragment;

/**
 * The page that a host app may fill with its own camera scanner ("fully customised scan"); this
 * module brings no scanner of its own, so the page is empty.
 */
public class QrScanFragment extends Fragment {
}
