/*
 * Event carrying the previous and current user ids of a user change, built through the Lombok
 * builder.
 */
package com.milavan.cs.model.event;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * @Description: 用户变更eventModel
 */
@SuperBuilder
@NoArgsConstructor
public class UserChangeEvent {

    public String origUserId;
    public String currentUserId;

}
