package com.milavan.cnuni.adaptor.ut;

/**
 * The common-parameter provider under the adaptor package name; see
 * {@link com.milavan.cnuni.adapter.ut.IUserTrackCommonParamProvider}.
 */
public interface IUserTrackCommonParamProvider extends com.milavan.cnuni.adapter.ut.IUserTrackCommonParamProvider {
}
