package com.umeng.comm.core.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * One table of the community cache: rows are selected by column values (key=value, all of
 * them).
 */
public interface DbHelper<T> {
    List<T> query(Map<String, String> selection, String sortField);

    boolean insert(T item);

    boolean delete(Map<String, String> selection);

    Context getContext();
}
