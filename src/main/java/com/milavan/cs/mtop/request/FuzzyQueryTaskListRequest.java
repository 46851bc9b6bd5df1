/*
 * Carries a match value and a match scene for a fuzzy task query, built through the Lombok builder
 * or the no-arg constructor.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class FuzzyQueryTaskListRequest implements MtopRequestDTO {
    public String matchValue;
    public String matchScene;
}
