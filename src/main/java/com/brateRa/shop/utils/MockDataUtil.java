/*
 * Each call returns a new ArrayList holding eight separate empty strings, which callers may change
 * freely.
 */
package com.brateRa.shop.utils;

import java.util.ArrayList;
import java.util.List;

public class MockDataUtil {

    public List<String> mockData() {
        List<String> list = new ArrayList<>();
        list.add(new String());
        list.add(new String());
        list.add(new String());
        list.add(new String());
        list.add(new String());
        list.add(new String());
        list.add(new String());
        list.add(new String());
        return list;
    }
}
