package com.milavan.cs.auth.database.request;

import java.util.List;

/**
 * A page's query on a station table: the columns, the table ("task" or "task_record"), an
 * optional WHERE clause with ? placeholders and the values bound to them.
 */
public class DynamicQueryRequest {
    public String select;
    public String table;
    public String where;
    public List<Object> args;
}
