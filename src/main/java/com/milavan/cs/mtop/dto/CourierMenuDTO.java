package com.milavan.cs.mtop.dto;

import lombok.Data;

/**
 * One entry of the courier's home menu as the gateway sends it: its code and the page it opens.
 */
@Data
public class CourierMenuDTO {
    private String code;
    private String url;
}
