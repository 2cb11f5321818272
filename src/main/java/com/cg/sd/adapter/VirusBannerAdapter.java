package com.cg.sd.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.sd.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 病毒查杀页的应用轮播：每页一个已安装应用(图标和名称).
 */
public class VirusBannerAdapter extends BannerAdapter<PackageInfo, VirusBannerAdapter.AppHolder> {

    public VirusBannerAdapter(List<PackageInfo> packages) {
        // The list is handed to BannerAdapter as the pages.
        super(packages);
    }

    @Override
    public AppHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_virus_banner, parent, false));
    }

    @Override
    public void onBindView(AppHolder holder, PackageInfo data, int position, int size) {
        // The icon and label are loaded from the package manager on every bind.
        PackageManager pm = holder.itemView.getContext().getPackageManager();
        holder.icon.setImageDrawable(data.applicationInfo.loadIcon(pm));
        holder.name.setText(data.applicationInfo.loadLabel(pm));
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View view) {
            // The views are looked up once per holder, not on each bind.
            super(view);
            icon = view.findViewById(R.id.virus_banner_icon);
            name = view.findViewById(R.id.virus_banner_name);
        }
    }
}
