/*
 * Supplies a GridView with one cell per ImageInfo, loading each thumbnail through GlideUtils and
 * sizing the grid to the number of rows the images fill. The constructor records the grid's
 * initial layout height as baseHeight. getView records the cell image height as itemHeight when it
 * first inflates a cell, and updateHeight combines the two. Cells are reused through a ViewHolder
 * kept in each view's tag. Tapping a cell's close view swaps its thumbnail for the add icon and
 * redraws the grid.
 */
package app.ninegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tnaant.R;
import com.dd.antss.widget.glide.GlideUtils;
import com.dd.antss.widget.view.ninegrid.ImageInfo;

import java.util.List;

/**
 * 九宫格的图片适配器
 */
public class NineGridAdapter extends BaseAdapter {

    /**
     * Height of a cell's first image as set in its layout; it stays 0 until getView inflates a
     * cell, so updateHeight called before that computes with 0.
     */
    public int             itemHeight;
    public Context         context;
    public List<ImageInfo> images;
    public GridView        gridView;
    public LayoutInflater  inflater;
    /**
     * One row's height: the grid's layout height at the time the adapter is built.
     */
    public int             baseHeight;

    public NineGridAdapter(Context context, List<ImageInfo> images, GridView gridView) {
        this.context  = context;
        this.images   = images;
        this.gridView = gridView;

        inflater   = LayoutInflater.from(context);
        // The cast requires the grid to sit in a LinearLayout; params of any other parent type
        // throw ClassCastException here and in updateHeight.
        baseHeight = ((LinearLayout.LayoutParams) gridView.getLayoutParams()).height;
    }

    /**
     * Resizes the grid to one, two or three rows depending on the number of images.
     */
    public final void updateHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();

        // Up to one row's worth of images (the grid's column count) gets one row, up to two rows'
        // worth two rows, and more get three. Each extra row adds baseHeight minus half the gap
        // between baseHeight and itemHeight. With baseHeight 300 and itemHeight 260, two rows give
        // 580 and three give 860.
        if (images.size() <= gridView.getNumColumns()) params.height = baseHeight; else if (images.size() <= 2 * gridView.getNumColumns()) {
            params.height = baseHeight * 2 - (baseHeight - itemHeight) / 2;
        } else {
            params.height = baseHeight * 3 - (baseHeight - itemHeight);
        }

        // Setting the params back is what makes the grid lay itself out again at the new height.
        gridView.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent the cell root's own layout params are dropped, but its children
            // keep theirs, which the itemHeight read below relies on.
            convertView      = inflater.inflate(R.layout.griditem, null);
            holder = new ViewHolder();
            holder.setImage1(convertView.findViewById(R.id.imageView1));
            holder.setImage2(convertView.findViewById(R.id.imageView2));
            holder.setCloseView(convertView.findViewById(R.id.iv_close));

            // The cast needs the image's parent to be a RelativeLayout; the value is refreshed on
            // every fresh inflation.
            itemHeight = ((RelativeLayout.LayoutParams)holder.getImage1().getLayoutParams()).height;
            convertView.setTag(holder);
        } else {
            // The grid height is recomputed only when a view is recycled, by which point a cell
            // has been inflated and itemHeight read.
            updateHeight();
            holder = (ViewHolder) convertView.getTag();
        }

        ImageInfo info = images.get(position);

        GlideUtils.load(context,info.getThumbnailUrl(),holder.getImage1());

        // The last cell hides its second image; its close view is hidden when the thumbnail is an
        // Integer, as the R.mipmap.ic_add value set by the close listener is.
        if (position == images.size()-1){
            holder.getImage2().setVisibility(View.GONE);
            if (info.getThumbnailUrl() instanceof Integer){
                holder.getCloseView().setVisibility(View.GONE);
            }else {
                holder.getCloseView().setVisibility(View.VISIBLE);
            }
        }else {
            holder.getImage2().setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so it captures this position's ImageInfo;
        // clicking stores the add icon as the thumbnail, and notifyDataSetChanged rebinds the
        // visible cells so the icon is loaded.
        holder.getCloseView().setOnClickListener(v->{
            info.setThumbnailUrl(R.mipmap.ic_add);
            notifyDataSetChanged();
        });

        return convertView;
    }

    /**
     * Child views of one cell, found once at inflation and kept in the cell's tag; each setter
     * returns its argument.
     */
    public class ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView closeView;

        public ImageView getImage1() {
            return image1;
        }

        public ImageView setImage1(ImageView image) {
            image1 = image;
            return image;
        }

        public ImageView getImage2() {
            return image2;
        }

        public ImageView setImage2(ImageView image) {
            image2 = image;
            return image;
        }

        public ImageView getCloseView() {
            return closeView;
        }

        public ImageView setCloseView(ImageView closeView) {
            this.closeView = closeView;
            return closeView;
        }
    }
}
