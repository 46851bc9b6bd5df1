package com.milavan.cnloginsdk.network.responseData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The logged-in account's user info, as the member server gives it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CnUserInfo extends CnAccountDTO {
}
