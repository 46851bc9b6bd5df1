/*
 * Maps a country and a date to a season. At class load, a static block collects every CountryEnum
 * whose hemisphere type is Southern into a set; any country outside that set counts as northern.
 * Equatorial countries return Spring before the month is read. Months are grouped in threes, and
 * southern countries get the season six months away from the northern one.
 */
package com.milavan.lds.biz.base.season;

import com.milavan.lds.biz.base.enums.CountryEnum;
import com.milavan.lds.biz.base.enums.CountryHemisphereTypeEnum;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 季节服务 <br>
 * 
 * <b>备注：</b><br>
 * 根据国家类型[南北半球 | 赤道]、国家编码、当前日期来判断季节
 * 将南半球的国家编码放到集合中管理。<br/>
 * 
 */
public class SeasonService {
	private final static SeasonService INSTANCE = new SeasonService();
	
	/**
	 * Filled only by the static block below; nothing in this class changes it afterwards.
	 */
	private final static Set<CountryEnum> southernHemisphereCountryCodes = new HashSet<CountryEnum>();
	
	static {		
		for (CountryEnum countryEnum : CountryEnum.values()) {
			if(countryEnum.getHemisphereType() == CountryHemisphereTypeEnum.Southern) {
				southernHemisphereCountryCodes.add(countryEnum);
			}
		}
	}
	
	/**
	 * 获取实例
	 */
	public static SeasonService getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 判断国家是否处于北半球 <br>
	 * 不在南半球国家集合中即视为北半球。
	 */
	private static boolean isCountryInNorthernHemisphere(CountryEnum countryEnum) {
		return !southernHemisphereCountryCodes.contains(countryEnum);
	}
	
	/**
	 * 根据国家的代码判断当前的季节 <br>
	 * 
	 * <b>备注：</b><br>
	 * 春天: 3-5月<br>
	 * 夏天: 6-8月<br>
	 * 秋天: 9-11月<br>
	 * 冬天: 12-2月<br>
	 * 
	 * @param calendar
	 *            日期对象
	 * 
	 * @param countryEnum
	 *            国家
	 */
	public SeasonEnum getSeasonForCountry(java.util.Calendar calendar, CountryEnum countryEnum) {
		// Equatorial countries return Spring whatever the date; a null countryEnum throws here.
		if(countryEnum.getHemisphereType() == CountryHemisphereTypeEnum.Equator)
			return SeasonEnum.Spring;
		
		// Calendar.MONTH is zero-based, so March is 2 and May is 4; for a July date the value is
		// 6, which gives Summer in the north and Winter in the south.
		int currentMonth = calendar.get(java.util.Calendar.MONTH);
		
		if(isCountryInNorthernHemisphere(countryEnum))
		{
			if (currentMonth >= 2 && currentMonth <= 4)
			{
				return SeasonEnum.Spring;
			}
			else if (currentMonth >= 5 && currentMonth <= 7)
			{
				return SeasonEnum.Summer;
			}
			else if (currentMonth >= 8 && currentMonth <= 10)
			{
				return SeasonEnum.Autumn;
			}
			else
			{
				return SeasonEnum.Winter;
			}
		}
		else
		{
			// Southern months map to the opposite season: March to May is Autumn, and December to
			// February falls to the final else as Summer.
			if (currentMonth >= 2 && currentMonth <= 4)
			{
				return SeasonEnum.Autumn;
			}
			else if (currentMonth >= 5 && currentMonth <= 7)
			{
				return SeasonEnum.Winter;
			}
			else if (currentMonth >= 8 && currentMonth <= 10)
			{
				return SeasonEnum.Spring;
			}
			else
			{
				return SeasonEnum.Summer;
			}
		}
	}
}
