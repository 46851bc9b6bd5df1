package com.milavan.lds.biz.base.season;

import static org.junit.Assert.assertEquals;

import com.milavan.lds.biz.base.enums.CountryEnum;
import com.milavan.lds.biz.base.supplychain.SupplyChainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The splash's seasonal background: the app's supply chain gives the country, the month and hemisphere the season. */
@RunWith(RobolectricTestRunner.class)
public class SeasonServiceTest {

    private static Calendar month(int month) {
        return new GregorianCalendar(2024, month, 15);
    }

    @Test
    public void appCountryIsSpainFromTheSupplyChainId() {
        SupplyChainService service = SupplyChainService.getInstance();
        assertEquals("MILAVAN_ES", service.getCurrentSupplyChainId());
        assertEquals(CountryEnum.ES, service.getCurrentCountry());
        assertEquals(CountryEnum.BR, new SupplyChainService("MILAVAN_BR").getCurrentCountry());
    }

    @Test
    public void seasonsFollowMonthAndHemisphere() {
        SeasonService seasons = SeasonService.getInstance();
        // northern: March-May spring, June-August summer, September-November autumn, else winter
        assertEquals(SeasonEnum.Spring, seasons.getSeasonForCountry(month(Calendar.MARCH), CountryEnum.ES));
        assertEquals(SeasonEnum.Summer, seasons.getSeasonForCountry(month(Calendar.AUGUST), CountryEnum.ES));
        assertEquals(SeasonEnum.Autumn, seasons.getSeasonForCountry(month(Calendar.NOVEMBER), CountryEnum.ES));
        assertEquals(SeasonEnum.Winter, seasons.getSeasonForCountry(month(Calendar.JANUARY), CountryEnum.ES));
        // southern hemisphere is the other way round
        assertEquals(SeasonEnum.Winter, seasons.getSeasonForCountry(month(Calendar.JULY), CountryEnum.BR));
        assertEquals(SeasonEnum.Summer, seasons.getSeasonForCountry(month(Calendar.DECEMBER), CountryEnum.AU));
        // the equator keeps spring
        assertEquals(SeasonEnum.Spring, seasons.getSeasonForCountry(month(Calendar.JULY), CountryEnum.SG));
    }
}
