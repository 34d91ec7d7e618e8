/*
 * Fills each list row with the icon and label of one ShareTarget, inflating the row layout only
 * when the list offers no recycled view. The list given to the superclass is also kept here, and
 * each row is read from it by position.
 */
package core.bridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vuadanhbai.tienlen.R;

import java.util.ArrayList;

/**
 * Adapter cho danh sach cac app ho tro crop anh.
 */
public final class CropAppAdapter extends ArrayAdapter<ShareTarget> {
    private LayoutInflater inflater;
    /**
     * The same list the superclass was built with, so a position given to getView indexes the same
     * entry.
     */
    private ArrayList<ShareTarget> items;

    public CropAppAdapter(Context ctx, ArrayList<ShareTarget> list) {
        super(ctx, R.layout.vbi_0, list);
        items = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; its icon and label are both overwritten below, so no
        // content from an earlier position stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vbi_0, null);
        }
        ShareTarget target = items.get(pos);
        if (target != null) {
            ((ImageView) convertView.findViewById(R.id.iv_icon))
                    .setImageDrawable(target.icon);
            ((TextView) convertView.findViewById(R.id.tv_name))
                    .setText(target.label);
        } else {
            convertView = null;
        }
        return convertView;
    }
}
