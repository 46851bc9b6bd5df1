/*
 * Maps a calendar date and a country to a season through a singleton. The singleton's set of
 * southern-hemisphere countries is filled once, at class load, from the country enum. Equator
 * countries get Spring for any date. Other countries get three-month seasons, reversed for the
 * southern set.
 */
package com.milavan.cs.service.season;

import com.milavan.cs.constant.CountryEnum;
import com.milavan.cs.constant.CountryHemisphereTypeEnum;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class SeasonService {
    private static final SeasonService INSTANCE = new SeasonService();
    /**
     * A country whose hemisphere type is not Southern is absent here, so
     * isCountryInNorthernHemisphere treats it as northern.
     */
    private static final Set<CountryEnum> southernHemisphereCountryCodes = new HashSet<>();

    static {
        for(CountryEnum countryEnum : CountryEnum.values()) {
            if(countryEnum.getHemisphereType() == CountryHemisphereTypeEnum.Southern) {
                southernHemisphereCountryCodes.add(countryEnum);
            }
        }
    }

    public static SeasonService getInstance() {
        return INSTANCE;
    }

    private static boolean isCountryInNorthernHemisphere(CountryEnum aCountryEnum) {
        return !southernHemisphereCountryCodes.contains(aCountryEnum);
    }

    /**
     * Calculate the season for a country according to the date.
     * @param aDate date
     * @param aCountryEnum country
     * @return Season
     */
    public SeasonEnum getSeasonForCountry(Calendar aDate, CountryEnum aCountryEnum) {
        //return spring when the country locate at equator.
        if(aCountryEnum.getHemisphereType() == CountryHemisphereTypeEnum.Equator) {
            // This is checked before the hemisphere test because equator countries are not in the
            // southern set and would otherwise fall into the northern branch.
            return SeasonEnum.Spring;
        }
        // Calendar.MONTH is zero-based, so January is 0 and December is 11.
        int month = aDate.get(Calendar.MONTH);
        //Country in northern hemisphere.
        if(isCountryInNorthernHemisphere(aCountryEnum)) {
            if(month >= Calendar.MARCH && month <= Calendar.MAY) {
                return SeasonEnum.Spring;
            } else if(month >= Calendar.JUNE && month <= Calendar.AUGUST) {
                return SeasonEnum.Summer;
            } else if(month >= Calendar.SEPTEMBER && month <= Calendar.NOVEMBER) {
                return SeasonEnum.Autumn;
            } else {
                // Covers December, January and February; for example, December (month 11) fails
                // all three ranges and lands here.
                return SeasonEnum.Winter;
            }
        }

        //Country in southern hemisphere.
        if(month >= Calendar.MARCH && month <= Calendar.MAY) {
            return SeasonEnum.Autumn;
        } else if(month >= Calendar.JUNE && month <= Calendar.AUGUST) {
            return SeasonEnum.Winter;
        } else if(month >= Calendar.SEPTEMBER && month <= Calendar.NOVEMBER) {
            return SeasonEnum.Spring;
        } else {
            // Mirrors the northern mapping: a December date gives Summer for a southern country,
            // and a June date gives Winter.
            return SeasonEnum.Summer;
        }
    }
}
