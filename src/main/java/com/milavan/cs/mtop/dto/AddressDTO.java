package com.milavan.cs.mtop.dto;

import lombok.Data;

/**
 * An address as the gateway returns it for tasks and address searches: text parts and the
 * coordinates as strings.
 */
@Data
public class AddressDTO {
    private String country;
    private String city;
    private String district;
    private String street;
    private String detailAddress;
    private String zipCode;
    private String latitude;
    private String longitude;
}
