/*
 * Plain data record for one country entry, with six public fields and a debug string that lists
 * all of them.
 */
package com.milavan.cnlogin.biz.common.biz.rpc.response;

public class CountryEntity {
    public int id;
    public String code;
    public String name;
    public String domain;
    public String checkPattern;
    public String pinyin;
    public CountryEntity () {}

    /**
     * The parameter order puts name before code, unlike the field order, so callers that swap the
     * two arguments silently mix up the strings.
     */
    public CountryEntity(int id, String name, String code, String domain, String checkPattern, String pinyin) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.domain = domain;
        this.checkPattern = checkPattern;
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "CountryEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", domain='" + domain + '\'' +
                ", checkPattern='" + checkPattern + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

}
