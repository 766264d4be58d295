package com.contrarywind.listener;

/**
 * Stand-in for the WheelView library's listener: told the index of the item chosen.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
