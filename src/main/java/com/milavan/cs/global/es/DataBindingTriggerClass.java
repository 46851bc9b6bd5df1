package com.milavan.cs.global.es;

import androidx.databinding.BindingBuildInfo;

/**
 * used only by data-binding infra, avoid removal
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
