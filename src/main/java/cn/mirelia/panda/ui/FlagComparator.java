package cn.mirelia.panda.ui;

import cn.mirelia.panda.http.bean.RequestFindUser;

import java.util.Comparator;

final class FlagComparator implements Comparator<Object> {
    final SearchUsersUi ui;

    FlagComparator(SearchUsersUi paramSearchUsersUi) {
        ui = paramSearchUsersUi;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        RequestFindUser localRequestFindUser1 = (RequestFindUser) paramObject1;
        RequestFindUser localRequestFindUser2 = (RequestFindUser) paramObject2;
        return localRequestFindUser1.getFlag().compareTo(localRequestFindUser2.getFlag());
    }
}
