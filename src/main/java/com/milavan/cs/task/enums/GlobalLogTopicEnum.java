/*
 * Log topics, each carrying the lowercase string that getValue returns, such as "mtop".
 */
package com.milavan.cs.task.enums;

public enum  GlobalLogTopicEnum
{
    MTOP("mtop"),
    TRACE("trace"),
    OTHERS("others");

    private final String value;

    GlobalLogTopicEnum(String v){
        this.value = v;
    }


    public String getValue(){
        return value;
    }

}
