/*
 * Shows the user's panda packages as 75dp image tiles with delete icons and an edit mode. Two
 * package names are special: "sucaiyl" shows a bundled cover and "add" shows an add button, and
 * neither gets a delete icon. Every other package fetches its image through the app's ImageCache.
 * While the static editMode is on, every tile except "add" wobbles through shake, and the delete
 * icon opens a PindaDeleteClickListener confirmation.
 */
package cn.mirelia.panda.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;

import java.util.List;

public final class PindaPackageAdapter
        extends BaseAdapter {
    public String tag;
    /**
     * Static, so every instance shares the edit mode; a change shows only after getView runs
     * again, for example after notifyDataSetChanged.
     */
    public static boolean editMode;
    /**
     * Counts wobble starts across all instances, so each new wobble picks the next amplitude in
     * turn.
     */
    private static int shakeIndex = 0;
    private ImageCache cacheManager;
    List<RequestPandaPackage> packages;
    Context context;

    public PindaPackageAdapter(Context context, List<RequestPandaPackage> packages) {
        this.tag = "PindaPkgDownAdapter";
        this.context = context;
        this.cacheManager = ApplicationContext.getInstance().getCacheManager();
        this.packages = packages;
    }

    // Stops the wobble, or starts an endless back-and-forth rotation whose angle cycles through five presets.
    private static void shake(View view, boolean flag) {
        if (flag) {
            view.clearAnimation();
        } else {
            // The post-increment uses the current count: at 7 the remainder is 2, giving 2
            // degrees, and the next call uses 8. After overflow, negative remainders fall into the
            // last branch.
            int rem = shakeIndex++ % 5;
            float f1;
            if (rem == 0) {
                f1 = 1.8F;
            } else if (rem == 1) {
                f1 = -2.0F;
            } else if (rem == 2) {
                f1 = 2.0F;
            } else if (rem == 3) {
                f1 = -1.5F;
            } else {
                f1 = 1.5F;
            }
            // Both rotations pivot on the view's centre and last 80 ms; each listener receives the
            // view and the opposite animation.
            RotateAnimation forward = new RotateAnimation(f1, -f1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            RotateAnimation backward = new RotateAnimation(-f1, f1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            forward.setDuration(80L);
            backward.setDuration(80L);
            forward.setAnimationListener(new ResetRotateListener(forward, view, backward));
            backward.setAnimationListener(new RestartRotateListener(backward, view, forward));
            view.startAnimation(forward);
        }
    }

    @Override
    public final int getCount() {
        return this.packages == null ?
                0 : this.packages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.packages == null ?
                null : this.packages.get(position);
    }

    @Override
    public final long getItemId(int id) {
        return this.packages == null ?
                0L : this.packages.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RemoteViewHolder holder;
        if (convertView == null) {
            holder = new RemoteViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_pinda_case, null);
            holder.remoteImage = ((RemoteImageView) convertView.findViewById(R.id.packageImg));
            holder.imageView = ((ImageView) convertView.findViewById(R.id.delIcon));

            // Tiles are forced to a 75dp square whatever the layout says, while the fetched image
            // is requested at 70dp.
            ViewGroup.LayoutParams params = holder.remoteImage.getLayoutParams();
            params.width = AppUtil.dipToPx(this.context, 75.0F);
            params.height = params.width;
            holder.remoteImage.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (RemoteViewHolder) convertView.getTag();
        }
        RequestPandaPackage rpp = this.packages.get(position);
        if (rpp.getPackageName().equals("sucaiyl")) {
            holder.remoteImage.setImageResource(R.drawable.sucaiyl_fm);
        } else if (rpp.getPackageName().equals("add")) {
            holder.remoteImage.setImageResource(R.drawable.btn_scb_add);
        } else {
            holder.remoteImage.fetchImage(rpp.getPackageImageUrl(), R.drawable.pinda_loading, AppUtil.dipToPx(this.context, 70.0F), this.cacheManager);
        }
        // Rows are recycled, so the delete icon is hidden and any wobble is cleared before the
        // edit-mode state is applied again.
        holder.imageView.setVisibility(View.GONE);
        shake(holder.remoteImage, true);
        if (editMode) {
            // The delete icon appears only for real packages, while "sucaiyl" still wobbles.
            if ((!rpp.getPackageName().equals("sucaiyl")) && (!rpp.getPackageName().equals("add"))) {
                holder.imageView.setVisibility(View.VISIBLE);
            }
            if (!rpp.getPackageName().equals("add")) {
                shake(holder.remoteImage, false);
            }
        }
        // A new listener on each bind ties the icon to the package this recycled row now shows.
        holder.imageView.setOnClickListener(new PindaDeleteClickListener(this, rpp));
        return convertView;
    }
}
