/*
 * Shows one app as an icon and a labelled switch, and tapping the row toggles whether that app is
 * proxied through AppProxyManager.Instance. bind reads the current proxy state into the proxied
 * flag, and onClick relies on that cached flag, so bind must run before any click.
 */
package apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.android.tnaant.R;
import com.dd.antss.tcpudp.core.AppInfo;
import com.dd.antss.tcpudp.core.AppProxyManager;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView iconView;
    public Switch switchView;
    public AppInfo appInfo;
    public Boolean proxied=false;
    public AppViewHolder(View itemView) {
        super(itemView);
        iconView=itemView.findViewById(R.id.itemicon);
        switchView=itemView.findViewById(R.id.itemcheck);
        itemView.setOnClickListener(this);
    }

    public void bind(final AppInfo app) {
        appInfo=app;
        proxied=AppProxyManager.Instance.isAppProxy(app.getPkgName());
        iconView.setImageDrawable(app.getAppIcon());
        switchView.setText(app.getAppLabel());
        switchView.setChecked(proxied);

    }

    @Override
    public void onClick(View view) {
        if(proxied){
            AppProxyManager.Instance.removeProxyApp(appInfo.getPkgName());
            switchView.setChecked(false);
        }else
        {
            AppProxyManager.Instance.addProxyApp(appInfo.getPkgName());
            switchView.setChecked(true);
        }
        // The flag is flipped after the manager call so the next tap undoes this one. A proxy
        // change made elsewhere is not seen until the row is bound again.
        proxied=!proxied;

    }
}
