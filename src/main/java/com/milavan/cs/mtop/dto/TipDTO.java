package com.milavan.cs.mtop.dto;

import lombok.Data;

/**
 * The notice shown at the top of the courier's home page, with the page it links to.
 */
@Data
public class TipDTO {
    private String content;
    private String url;
}
