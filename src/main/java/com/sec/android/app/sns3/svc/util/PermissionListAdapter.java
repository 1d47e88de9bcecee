/*
 * Fills list rows that show, for each permission name in the adapter's list, the label and icon of
 * the permission group it belongs to. getView reuses or inflates the row layout given to the
 * constructor, then resolves the permission through the PackageManager to its group. When the name
 * is unknown, the row falls back to the raw permission name with no icon.
 */
package com.sec.android.app.sns3.svc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.sns3.R;

import java.util.ArrayList;

public class PermissionListAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;

    public PermissionListAdapter(Context context, int resource, ArrayList<String> permissions) {
        super(context, resource, permissions);
        mContext = context;
        mResource = resource;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row is inflated, with no parent, so it is
        // not attached here.
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, null);
        }

        Drawable icon = null;
        String permission = getItem(position);
        String str = permission;

        TextView text = (TextView) convertView.findViewById(R.id.permission_text);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.permission_icon);
        imgIcon.setAlpha(0.5f);

        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager == null) {
                return null;
            }

            // Two lookups: the permission supplies its group name, and the group supplies the
            // label and icon shown in the row.
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
            PermissionGroupInfo grpInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_PERMISSIONS);

            str = grpInfo.loadLabel(packageManager).toString();

            /* if str is null, set the full permission information */
            if (str == null) {
                str = permissionInfo.toString();
            }

            // icon stays null when the group has no icon or the lookup throws, so setImageDrawable
            // below clears any icon left on a recycled row.
            if (grpInfo.icon != 0) {
                icon = grpInfo.loadIcon(packageManager);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        text.setText(str);
        text.setTag(position);
        imgIcon.setImageDrawable(icon);
        convertView.setTag(position);

        return convertView;
    }
}
