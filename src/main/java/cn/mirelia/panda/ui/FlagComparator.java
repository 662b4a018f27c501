/*
 * Sorts search results in ascending order of flag, using the compareTo of the getFlag values. Each
 * element must be a RequestFindUser, or the cast throws ClassCastException.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.http.bean.RequestFindUser;

import java.util.Comparator;

final class FlagComparator implements Comparator<Object> {
    final SearchUsersUi ui;

    FlagComparator(SearchUsersUi ui) {
        this.ui = ui;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        RequestFindUser user1 = (RequestFindUser) o1;
        RequestFindUser user2 = (RequestFindUser) o2;
        return user1.getFlag().compareTo(user2.getFlag());
    }
}
