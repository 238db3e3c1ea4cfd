/*
 * An ArrayList with an extra, checking add method; the inherited add and addAll still accept
 * anything.
 */
package com.lanritra.basicprj.utils.http;

import java.util.ArrayList;

/**
 * The parameters of a request, in the order they are added; an element already held, or null,
 * is not added again.
 */
public class RequestArrayList<E> extends ArrayList<E> {
    public boolean checkAndAdd(E element) {
        // contains compares with equals, so an equal element counts as already held, not only the
        // same object.
        if (element == null || contains(element)) {
            return false;
        }
        return add(element);
    }
}
