/*
 * Orders objects by the integer in their toString after removing one leading zero, so "05"
 * compares equal to 5. indexOfValue uses it to find an int in the builder's string lists.
 */
package com.synevia.phnixhome.widget;

import java.util.Comparator;

class NumericStringComparator implements Comparator<Object> {
    final DateWheelDialogBuilder owner;

    NumericStringComparator(DateWheelDialogBuilder builder) {
        this.owner = builder;
    }

    @Override
    public int compare(Object item1, Object item2) {
        String lhs = item1.toString();
        String rhs = item2.toString();
        if (lhs.startsWith("0")) {
            lhs = lhs.substring(1);
        }
        if (rhs.startsWith("0")) {
            rhs = rhs.substring(1);
        }

        int ilhs;
        int irhs;
        try {
            ilhs = Integer.parseInt(lhs);
            irhs = Integer.parseInt(rhs);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return ilhs - irhs;
    }
}
