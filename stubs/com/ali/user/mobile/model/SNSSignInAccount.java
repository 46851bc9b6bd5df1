// Stand-in for the third-party sign-in SDK's signed-in account (com.ali.user.mobile.model.SNSSignInAccount).
package com.ali.user.mobile.model;

public class SNSSignInAccount {
    public String token;
}
