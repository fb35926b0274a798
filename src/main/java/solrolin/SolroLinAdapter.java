/*
 * Backs an ExpandableListView with groups of SolroLinBean.DataBean, each holding a description and
 * a list of products shown as image rows. setData replaces the whole list and notifies the view.
 * Counts, items and ids come straight from that list by position. Rows are recycled through holder
 * objects stored as view tags. Each group gets one description row, and each product gets an image
 * loaded through GlideUtils with a placeholder chosen by its position.
 */
package solrolin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.entity.down.SolroLinBean;
import com.dd.antss.widget.glide.GlideUtils;

import java.util.ArrayList;

public class SolroLinAdapter extends BaseExpandableListAdapter {

    public Context context;

    /**
     * The adapter owns this list. setData copies the caller's items into it, so later changes to
     * the passed list are not shown.
     */
    public ArrayList<SolroLinBean.DataBean> groups;

    public SolroLinAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
    }

    public interface OnChildClickListener {

    }

    public void setOnChildClickListener(OnChildClickListener listener) {
    }

    public void setData(ArrayList<SolroLinBean.DataBean> list) {
        groups.clear();
        // The list passed in must not be null. addAll would throw after clear has already emptied
        // the adapter.
        groups.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public SolroLinBean.DataBean.Product getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getProduct().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group needs a non-null product list, because counts and children index it
        // directly.
        return groups.get(groupPosition).getProduct().size();
    }

    @Override
    public SolroLinBean.DataBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view cannot track items
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_flow_level_0, parent, false);
            holder = new GroupHolder();
            holder.descView = convertView.findViewById(R.id.frag_buy_desc_tv);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        // A null or empty description hides the row. The text is still set every time, so a
        // recycled view never keeps another group's description.
        if (groups.get(groupPosition).getDesc() == null || groups.get(groupPosition).getDesc().equals("")) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
        }
        holder.descView.setText(groups.get(groupPosition).getDesc());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_flow, parent, false);
            holder = new ChildHolder();
            holder.icon = convertView.findViewById(R.id.item_buy_bg);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();

        SolroLinBean.DataBean.Product bean = groups.get(groupPosition).getProduct().get(childPosition);

        //设置图片
        int placeholderResId = R.mipmap.ant_enternal_card;
        // The placeholder depends only on position. Child 1 gets R.mipmap.ant_year_card, child 2
        // gets R.mipmap.ant_season_card, and child 0 or any child from 3 up gets
        // R.mipmap.ant_enternal_card.
        if (childPosition == 1) {
            placeholderResId = R.mipmap.ant_year_card;
        } else if (childPosition == 2) {
            placeholderResId = R.mipmap.ant_season_card;
        }
        GlideUtils.load(context, bean.getImg_url(), holder.icon, placeholderResId);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stored in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class GroupHolder {
        public TextView descView;
    }

    public class ChildHolder {
        public ImageView icon;
    }

}
