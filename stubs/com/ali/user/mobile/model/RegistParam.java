// Stand-in for the sign-in SDK's registration request (com.ali.user.mobile.model.RegistParam).
package com.ali.user.mobile.model;

import java.io.Serializable;

public class RegistParam implements Serializable {
    public String regType;
}
