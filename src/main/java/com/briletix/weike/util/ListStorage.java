package com.briletix.weike.util;

import com.briletix.weike.bean.SearchBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the latest search history list in memory; the rows themselves are stored by the DAOs.
 */
public class ListStorage {

    private static final List<SearchBean> history = new ArrayList<>();

    public static void save(List<SearchBean> list) {
        history.clear();
        if (list != null) {
            history.addAll(list);
        }
    }

    /**
     * Drops null rows and keeps the order of the others.
     */
    public static void normalize(List<?> list) {
        if (list == null) {
            return;
        }
        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }
}
