package com.milavan.cnuni.service.login.adapter;

/**
 * Cnm-login的适配层
 */
public class AdapterCnmLoginSDK {

}
