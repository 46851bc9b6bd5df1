/*
 * Pairs a column value with a change flag: valueChange stores the value and marks it changed,
 * while constructors leave the flag false or copy it.
 */
package com.milavan.cs.model.db;

public class DatabaseColumnDesc {

    public boolean change = false;
    public  String value;

    public void valueChange(String value){
        this.value = value;
        this.change = true;
    }

    public DatabaseColumnDesc(){

    }

    public DatabaseColumnDesc(boolean ischange,String value){
        this.change = ischange;
        this.value = value;
    }
}
