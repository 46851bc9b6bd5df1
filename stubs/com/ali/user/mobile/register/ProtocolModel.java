// Stand-in for the sign-in SDK's protocol text model (com.ali.user.mobile.register.ProtocolModel):
// the app's own login module holds the same model (com.milavan.cnlogin.biz.common.entity.ProtocolModel),
// which this one is.
package com.ali.user.mobile.register;

public class ProtocolModel extends com.milavan.cnlogin.biz.common.entity.ProtocolModel {
}
