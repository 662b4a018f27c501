/*
 * One grid page of local packages: the inflated layout's root is the GridView itself, setPackages
 * fills it through a PindaPackageAdapter, and refresh redraws it. Taps and long presses are gated
 * by the static PindaPackageAdapter.editMode flag. A long press turns that flag on, starts edit
 * mode on LocalPkgView.instance and runs the static listener.
 */
package cn.mirelia.panda.ui.mainui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.PinDaUi;
import cn.mirelia.panda.ui.adapter.PindaPackageAdapter;
import cn.mirelia.panda.ui.view.LocalPkgView;

import java.util.List;

public class LocalPkgPaperItem extends FrameLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public String tag = "DownPkgPaperItem";
    private GridView gridView;
    private PindaPackageAdapter adapter;
    /**
     * Shared by all instances; setListener replaces it and onItemLongClick runs it, so it must be
     * set before the first qualifying long press.
     */
    public static ActionCallback listener;

    public LocalPkgPaperItem(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_downpkg_gridview, null);
        gridView = (GridView) view;
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addView(view);
    }

    public LocalPkgPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置长按回调
     *
     * @param actionListener 回调
     */
    public static void setListener(ActionCallback actionListener) {
        listener = actionListener;
    }

    /**
     * 设置包
     *
     * @param packages 包列表
     */
    public final void setPackages(List<RequestPandaPackage> packages) {
        adapter = new PindaPackageAdapter(this.getContext(), packages);
        gridView.setAdapter(adapter);
    }

    public final void refresh() {
        // setPackages must have run first, since the adapter is created only there.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 非编辑模式下是进入模块
        if (!PindaPackageAdapter.editMode) {
            Adapter adapter = parent.getAdapter();
            RequestPandaPackage netWorkPackage = (RequestPandaPackage) adapter.getItem(position);
            // Entries named "add" take the else branch, which closes the download dialog and opens
            // the network package screen; Navigator.getInstance is called with PinDaUi.instance
            // before the static openNetPkg.
            if (!netWorkPackage.getPackageName().equals("add")) {
                // When AppUtil.isPackageNotDownloaded reports true, a loading indicator is shown
                // and the package is unzipped asynchronously with a PackageActionListener that
                // holds this page and the package. Otherwise the dialog closes and
                // PinDaUi.packageCallback shows the package's info.
                if ((AppUtil.isPackageNotDownloaded(netWorkPackage))) {
                    PinDaUi.instance.showLoading(true);
                    PackageActionListener packageActionListener = new PackageActionListener(this, netWorkPackage);
                    AppUtil.unzipPackageAsync(PinDaUi.instance, netWorkPackage, packageActionListener);
                } else {
                    DownloadPkgDialog.instance.close();
                    PinDaUi.packageCallback.showPackageInfo(netWorkPackage);
                }
            } else {
                DownloadPkgDialog.instance.close();
                Navigator.getInstance(PinDaUi.instance);
                Navigator.openNetPkg();
            }
        }
    }

    /**
     * 长按进入编辑模式
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PindaPackageAdapter.editMode) {
            RequestPandaPackage netWorkPackage = (RequestPandaPackage) parent.getAdapter().getItem(position);
            // Null items and the "add" entry never start edit mode.
            if (netWorkPackage != null && !netWorkPackage.getPackageName().equals("add")) {
                // Because editMode is static, turning it on here makes onItemClick on every page
                // ignore taps until it is set back to false.
                PindaPackageAdapter.editMode = true;
                LocalPkgView.instance.startEditMode();
                listener.run();
            }
        }
        // Returning false leaves the long press unconsumed in every case.
        return false;
    }

}
