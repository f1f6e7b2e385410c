// Stand-in for Android-WheelView's OnItemSelectedListener: told the index of a picked wheel item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
