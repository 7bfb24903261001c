/*
 * Orders HTTP name-value pairs by name, ignoring case, so that signing builds its parameter string
 * in a stable order.
 */
package com.garvetor.prepay.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class ParamNameComparator implements Comparator {

    public int compareByName(NameValuePair pre, NameValuePair next) {
        return pre.getName().compareToIgnoreCase(next.getName());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The raw Comparator casts both arguments, so any element that is not a NameValuePair
        // throws ClassCastException.
        return compareByName((NameValuePair) lhs, (NameValuePair) rhs);
    }
}
