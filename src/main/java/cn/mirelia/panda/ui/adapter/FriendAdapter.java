/*
 * Binds friend rows whose item type depends on the static FriendUi.currentModule. The Sina fans,
 * QQ fans and panda tabs expect RequestSinaSdk, RequestQqSdk and RequestRelation items, and any
 * other module expects RequestFindUser. Each row is an SdkItemView that receives the adapter and
 * the item through the matching bind method.
 */
package cn.mirelia.panda.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestQqSdk;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.RequestSinaSdk;
import cn.mirelia.panda.ui.itemview.SdkItemView;
import cn.mirelia.panda.wxapi.FriendUi;

import com.control.adapter.ListDataAdapter;

public final class FriendAdapter
        extends ListDataAdapter
        <Object> {
    private ListView listView;
    private LayoutInflater inflater;

    public FriendAdapter(Activity ctx, ListView listView) {
        super(ctx);
        // The inflater comes from the activity field set by the superclass constructor, which has
        // already run.
        this.inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView == null) {
            row = this.inflater.inflate(R.layout.listview_friend, null);
            // The row is its own tag, so a recycled row's tag yields that same view.
            row.setTag(row);
        } else {
            row = (View) convertView.getTag();
        }
        // The module is read at bind time, so rows pick up a changed module only when they are
        // bound again.
        switch (FriendUi.currentModule) {
            case R.id.sinaFansBtn:
                // An item that is not of the type the module expects is not bound, and the row
                // keeps its earlier content.
                if ((this.items.get(position) instanceof RequestSinaSdk)) {
                    RequestSinaSdk fan = (RequestSinaSdk) this.items.get(position);
                    ((SdkItemView) row).bindSinaUser(this, fan);
                }
                break;
            case R.id.qqFansBtn:
                if ((this.items.get(position) instanceof RequestQqSdk)) {
                    RequestQqSdk fan = (RequestQqSdk) this.items.get(position);
                    ((SdkItemView) row).bindQqUser(this, fan);
                }
                break;
            case R.id.pandaBtn:
                if ((this.items.get(position) instanceof RequestRelation)) {
                    RequestRelation relation = (RequestRelation) this.items.get(position);
                    ((SdkItemView) row).bindRelation(this, relation);
                }
                break;
            default:
                if ((this.items.get(position) instanceof RequestFindUser)) {
                    RequestFindUser contact = (RequestFindUser) this.items.get(position);
                    ((SdkItemView) row).bindFindUser(this, contact, position);
                }
                break;
        }
        return row;
    }
}
