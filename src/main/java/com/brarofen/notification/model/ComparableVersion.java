/*
 * Compares version strings by holding them as a tree of items, where a list item compares element
 * by element against another list and treats a missing tail as null. Equality and hashing use the
 * canonical string, ordering uses the item tree, and toString returns the original text.
 */
package com.brarofen.notification.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Generic implementation of version comparison.
 */
public class ComparableVersion implements Comparable<Object> {
    private String text;

    private String canonical;

    private ListItem items;

    private interface VersionItem {
        boolean isNull();

        int compareTo(VersionItem item);

        int getType();
    }

    /**
     * A list of version items that is itself an item reporting type 2, so lists can nest inside
     * lists.
     */
    private static class ListItem extends ArrayList<VersionItem> implements VersionItem {

        public int getType() {
            return 2;
        }

        public boolean isNull() {
            return (size() == 0);
        }

        /**
         * Walks backward from the end and drops items whose isNull is true, stopping at the first
         * item that is not null, so only trailing null items are removed.
         */
        void normalize() {
            for (ListIterator iterator = listIterator(size()); iterator.hasPrevious();) {
                if (!((VersionItem) iterator.previous()).isNull()) {
                    break;
                }
                iterator.remove();
            }
        }

        public int compareTo(final VersionItem item) {
            if (item == null) {
                // 1.0 == 1.0.0
                return (size() == 0) ? 0 : get(0).compareTo(null);
            }
            // Against an item of type 0 a list sorts lower, against type 1 higher; only another
            // list is compared element by element.
            switch (item.getType()) {
                case 0:
                    return -1;
                case 1:
                    return 1;
                case 2:
                    Iterator my = iterator();
                    Iterator their = ((ListItem) item).iterator();
                    while (true) {
                        if (!my.hasNext() && !their.hasNext()) {
                            return 0;
                        }
                        // When one list is shorter, its missing element is taken as null, so the
                        // comparison goes on as if the shorter list were padded.
                        VersionItem i = my.hasNext() ? (VersionItem) my.next() : null;
                        VersionItem iitem = their.hasNext() ? (VersionItem) their.next() : null;
                        int result;
                        if (i == null) {
                            // Asks the other side to compare itself to null and flips the sign,
                            // keeping the result from this list's point of view.
                            result = (iitem == null) ? 0 : -1 * iitem.compareTo(i);
                        } else {
                            result = i.compareTo(iitem);
                        }
                        if (result != 0) {
                            return result;
                        }
                    }
            }
            throw new RuntimeException("invalid item: " + item.getClass());
        }

        public String toString() {
            StringBuilder buffer = new StringBuilder("(");
            Iterator iter = iterator();
            while (iter.hasNext()) {
                buffer.append(iter.next());
                if (iter.hasNext()) {
                    buffer.append(',');
                }
            }
            buffer.append(')');
            return buffer.toString();
        }
    }

    /**
     * Casts without checking, so any argument that is not a ComparableVersion throws
     * ClassCastException.
     */
    public int compareTo(Object o) {
        return compareToVersion((ComparableVersion) o);
    }

    public int compareToVersion(ComparableVersion version) {
        return items.compareTo(version.items);
    }

    public String toString() {
        return text;
    }

    public boolean equals(Object o) {
        return (o instanceof ComparableVersion) && canonical.equals(((ComparableVersion) o).canonical);
    }

    public int hashCode() {
        return canonical.hashCode();
    }
}
