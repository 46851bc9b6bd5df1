/*
 * An empty class marked with the data binding library's `BindingBuildInfo` annotation.
 */
package com.milavan.cs.global;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
