/*
 * Looks up child views by id, either directly or through a per-view cache kept in the parent's
 * tag.
 */
package com.telnelio.web.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T hold(View view, int id) {
        // The tag must be unset or this cache; any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;


    }

    public static <T extends View> T find(View view, int id) {

        return view.findViewById(id);

    }

}
