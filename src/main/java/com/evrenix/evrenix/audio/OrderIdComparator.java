/*
 * Orders Order objects by id, largest first, because the difference is taken as the second id
 * minus the first.
 */
package com.evrenix.evrenix.audio;

import com.evrenix.evrenix.bean.Order;

import java.util.Comparator;

class OrderIdComparator implements Comparator {

    public int compareById(Order order1, Order order2) {
        return (int)(order2.getId() - order1.getId());
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast to Order, so any other type throws ClassCastException.
        return compareById((Order) o1, (Order) o2);
    }
}
