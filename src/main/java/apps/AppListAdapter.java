/*
 * Feeds a RecyclerView straight from the shared list AppProxyManager.Instance.mlistAppInfo. The
 * item count, each row's data and each fast-scroll section label are all read from that list by
 * position, and the adapter keeps no copy. Any change to that list is shown only after the adapter
 * is notified.
 */
package apps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.core.AppProxyManager;

import fastscroll.SectionTextProvider;

public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> implements SectionTextProvider {
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        try{
            // A bind failure, such as a position past the end of the list, is printed and skipped,
            // so the recycled row keeps whatever it showed before.
            holder.bind(AppProxyManager.Instance.mlistAppInfo.get(position));
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return AppProxyManager.Instance.mlistAppInfo.size();
    }

    @Override
    public String getSectionText(int position) {
        // Gives the section label for fast scrolling. Unlike binding, an out-of-range position
        // here is not caught and throws.
        return AppProxyManager.Instance.mlistAppInfo.get(position).getAppLabel();
    }
}
