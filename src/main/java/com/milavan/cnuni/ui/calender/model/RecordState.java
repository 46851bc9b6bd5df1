package com.milavan.cnuni.ui.calender.model;

/**
 * A day's sign-in record as the calendar marks it: signed, deducted, or not signed.
 */
public enum RecordState {
    Sign, Buckle, UnSign
}
